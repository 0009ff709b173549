/*
 * Links a drag on the right edge to the scroll position of a RecyclerView, and touches act only
 * once setRecyclerView has been called. The scroll listener moves the handle while the list
 * scrolls on its own, and onTouchEvent takes over while mDragging is set, so the two never place
 * the handle at once. Both paths work with a fraction from 0 to 1: the list's offset over its
 * scroll range, or the touch y over this view's height.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Fast scroller for a RecyclerView. Laid over the list with the list's bounds, it draws a thin track
 * at the right edge with a handle that follows the list. Dragging on the track moves the handle,
 * scrolls the list to the matching position and shows that row's section text in a bubble beside
 * the handle when the adapter implements SectionIndexer. Touches left of the track pass through to
 * the list.
 */
public class FastScroller extends FrameLayout {

    /** Adapters supply the bubble text for a position. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private final View mHandle;
    private final TextView mBubble;
    /**
     * Width in pixels of the touchable strip at the right edge, 32 dp; for example 96 px at
     * density 3.
     */
    private final int mTouchWidth;
    private RecyclerView mRecyclerView;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (mDragging) {
                return;
            }
            // How far the list can scroll; when every row fits it is 0, and the handle stays at
            // the top instead of dividing by zero.
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            setHandleProportion(range > 0 ? rv.computeVerticalScrollOffset() / (float) range : 0f);
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mTouchWidth = (int) (32 * dp);
        View track = new View(context);
        track.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        addView(track, new LayoutParams((int) (4 * dp), LayoutParams.MATCH_PARENT, Gravity.END));
        mHandle = new View(context);
        mHandle.setBackgroundColor(Color.parseColor("#FFB74D"));
        addView(mHandle, new LayoutParams((int) (8 * dp), (int) (48 * dp), Gravity.END | Gravity.TOP));
        mBubble = new TextView(context);
        mBubble.setBackgroundColor(Color.parseColor("#FFB74D"));
        mBubble.setTextColor(Color.WHITE);
        mBubble.setTextSize(24);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setMinWidth((int) (56 * dp));
        mBubble.setMinHeight((int) (56 * dp));
        mBubble.setVisibility(INVISIBLE);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        bubbleParams.rightMargin = (int) (16 * dp);
        addView(mBubble, bubbleParams);
    }

    public void setRecyclerView(RecyclerView rv) {
        // Detaches from any previous list first, so an old list no longer moves the handle.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = rv;
        rv.addOnScrollListener(mScrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down left of the strip, or with no list set, returns false so the touch goes to
            // the list below.
            if (mRecyclerView == null || event.getX() < getWidth() - mTouchWidth) {
                return false;
            }
            mDragging = true;
            // Stops ancestors from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            mBubble.setVisibility(VISIBLE);
        } else if (!mDragging) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            mBubble.setVisibility(INVISIBLE);
            return true;
        }
        // The touch y clamped to 0..1 of the height, so a finger dragged above or below the view
        // pins the list to its first or last row.
        float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        setHandleProportion(proportion);
        scrollListTo(proportion);
        return true;
    }

    private void scrollListTo(float proportion) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // For example 0.5 of 40 rows gives position 20; at proportion 1 the product equals count,
        // so it is capped at the last row, 39.
        int position = Math.min((int) (proportion * count), count - 1);
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // With a LinearLayoutManager the row is put at the top of the list rather than merely
        // brought into view.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        if (adapter instanceof SectionIndexer) {
            mBubble.setText(((SectionIndexer) adapter).getSectionText(position));
        }
    }

    private void setHandleProportion(float proportion) {
        // The handle travels over the height less its own, so at 1 its bottom meets the view's
        // bottom; 1000 px with a 144 px handle gives 0..856.
        float handleY = proportion * (getHeight() - mHandle.getHeight());
        mHandle.setY(handleY);
        float bubbleY = handleY + (mHandle.getHeight() - mBubble.getHeight()) / 2f;
        // Centred on the handle, but kept inside the view.
        mBubble.setY(Math.max(0f, Math.min(getHeight() - mBubble.getHeight(), bubbleY)));
    }
}
