/*
 * Redraws a view on every frame of a ValueAnimator by invalidating it. The view is held weakly, so
 * the animator does not keep it alive, and once the view is collected the frames do nothing.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }
}
