/*
 * A ViewPager whose pages are its own child views from the layout, served by a built-in adapter
 * that returns each child at its index. When a page is selected, the listener enables the leaf
 * views of that page and disables those of every other child. The transformer keeps a page that is
 * leaving to the left fixed in place while it fades out. Because the children are added during
 * inflation, onFinishInflate tells the adapter to recount them.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;

public class PageViewer extends SmoothScrollViewPager {
    /**
     * Count and pages come straight from the pager's child views, so the page order is the layout
     * order.
     */
    private final PagerAdapter mStaticPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return getChildCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getChildAt(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // The pages are the pager's own children, so they stay: removing one would change the
            // page count.
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the child views themselves, so identity comparison matches them.
            return view == o;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes the full width of the pager.
            return 1.0f;
        }
    };

    private final OnPageChangeListener mOnPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Runs only while the built-in adapter is set; with another adapter, children are not
            // enabled or disabled.
            if (getAdapter() == mStaticPagerAdapter) {
                for (int i = 0; i < getChildCount(); i++) {
                    recursivelySetEnabled(getChildAt(i), i == position);
                }
            }
        }

        private void recursivelySetEnabled(View view, boolean enabled) {
            // Only leaf views change their enabled state; ViewGroups keep theirs and only pass the
            // state down.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    recursivelySetEnabled(viewGroup.getChildAt(i), enabled);
                }
            } else {
                view.setEnabled(enabled);
            }
        }
    };

    private final PageTransformer mPageTransformer = new PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            // For position -0.25, translationX is 0.25 times the width, which cancels the scroll
            // so the page stays put, and alpha is 0.75; at -1, alpha reaches 0.
            if (position < 0) {
                ViewHelper.setTranslationX(view, getWidth() * -position);
                ViewHelper.setAlpha(view, Math.max(1 + position, 0));
            } else {
                ViewHelper.setTranslationX(view, 0);
                ViewHelper.setAlpha(view, 1);
            }
        }
    };

    public PageViewer(Context context) {
        this(context, null);
    }

    public PageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAdapter(mStaticPagerAdapter);
        // Asks for page 1, the second child, with smooth scrolling.
        setCurrentItem(1, true);

        setOnPageChangeListener(mOnPageChangeListener);
        // false keeps the default drawing order of the pages.
        setPageTransformer(false, mPageTransformer);
    }

    @Override
    void smoothScrollTo(int x, int y, int velocity) {
        // Every smooth scroll is given velocity 1, whatever the fling speed.
        super.smoothScrollTo(x, y, 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML are added after the adapter is set, so the page count is
        // refreshed here.
        if (getAdapter() == mStaticPagerAdapter) {
            mStaticPagerAdapter.notifyDataSetChanged();
        }
    }
}
