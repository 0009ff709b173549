package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager base for PageViewer. Smooth page changes asked for through setCurrentItem run through
 * this class's package-visible smoothScrollTo(x, y, velocity), which subclasses here can override
 * (ViewPager's own is package-private in android.support.v4.view). An item asked for while the
 * adapter has no pages yet is applied once the children are inflated. Pages are one width wide.
 */
public class SmoothScrollViewPager extends ViewPager {
    private static final Interpolator QUINTIC_OUT = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private final Scroller mSmoothScroller;
    private int mPendingItem = -1;

    public SmoothScrollViewPager(Context context) {
        this(context, null);
    }

    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSmoothScroller = new Scroller(context, QUINTIC_OUT);
    }

    @Override
    public void setCurrentItem(int item) {
        // Like ViewPager, this animates only once laid out: before that the jump below moves nothing.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            mPendingItem = item;
            return;
        }
        mPendingItem = -1;
        int startX = getScrollX();
        int oldItem = getCurrentItem();
        super.setCurrentItem(item, false);
        if (getCurrentItem() == oldItem && !mSmoothScroller.isFinished()) {
            return; // already on its way to this page
        }
        mSmoothScroller.forceFinished(true);
        int targetX = getScrollX();
        if (smoothScroll && targetX != startX) {
            scrollTo(startX, 0);
            smoothScrollTo(targetX, 0, 0);
        }
    }

    void smoothScrollTo(int x, int y, int velocity) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mSmoothScroller.forceFinished(true);
        if (width <= 0 || (dx == 0 && dy == 0)) {
            scrollTo(x, y);
            reportScroll();
            return;
        }
        // Duration as ViewPager computes it: from the velocity, else 100 ms per page, at most 600 ms.
        float ratio = Math.min(1f, Math.abs(dx) / (float) width);
        float distance = width / 2f * (1f + (float) Math.sin((ratio - 0.5f) * 0.3f * Math.PI / 2f));
        int duration = velocity != 0 ? 4 * Math.round(1000 * Math.abs(distance / velocity))
                : (int) ((Math.abs(dx) / (float) (width + getPageMargin()) + 1) * 100);
        mSmoothScroller.startScroll(getScrollX(), getScrollY(), dx, dy, Math.min(duration, 600));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (mSmoothScroller.isFinished() || !mSmoothScroller.computeScrollOffset()) {
            super.computeScroll();
            return;
        }
        scrollTo(mSmoothScroller.getCurrX(), mSmoothScroller.getCurrY());
        reportScroll();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch ends a running animation at its target, so ViewPager's drag starts from a page.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mSmoothScroller.isFinished()) {
            mSmoothScroller.abortAnimation();
            scrollTo(mSmoothScroller.getFinalX(), mSmoothScroller.getFinalY());
            reportScroll();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Tells onPageScrolled (listeners, page transformer) where scrollX is. */
    private void reportScroll() {
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (pageWidth <= 0 || getChildCount() == 0) {
            return;
        }
        int x = Math.max(0, getScrollX());
        int position = x / pageWidth;
        int offsetPixels = x - position * pageWidth;
        onPageScrolled(position, offsetPixels / (float) pageWidth, offsetPixels);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PagerAdapter adapter = getAdapter();
        if (mPendingItem >= 0 && adapter != null && adapter.getCount() > 0) {
            int item = mPendingItem;
            mPendingItem = -1;
            super.setCurrentItem(item, false);
        }
    }
}
