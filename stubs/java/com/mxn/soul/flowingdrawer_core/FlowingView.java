package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for the FlowingDrawer library's FlowingView, which no registry serves. A plain
 * view behind the drawer's menu, drawn with its layout background; LeftDrawerLayout fades it with
 * the drawer.
 */
public class FlowingView extends View {
    public FlowingView(Context context) {
        super(context);
    }

    public FlowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
