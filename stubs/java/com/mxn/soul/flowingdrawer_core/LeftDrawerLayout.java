package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for the FlowingDrawer library's LeftDrawerLayout, which no registry serves. A
 * DrawerLayout whose drawer (the child with layout_gravity start) opens from the left; the fluid
 * background view and the menu fragment's view fade in step with the drawer's slide.
 */
public class LeftDrawerLayout extends DrawerLayout {
    private FlowingView mFluidView;
    private Fragment mMenuFragment;

    public LeftDrawerLayout(Context context) {
        this(context, null);
    }

    public LeftDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (mFluidView != null) {
                    mFluidView.setAlpha(slideOffset);
                }
                // The fragment's view is looked up here, since it is created after the setter runs.
                View menu = mMenuFragment == null ? null : mMenuFragment.getView();
                if (menu != null) {
                    menu.setAlpha(slideOffset);
                }
            }
        });
    }

    public void setFluidView(FlowingView fluidView) {
        mFluidView = fluidView;
    }

    public void setMenuFragment(Fragment menuFragment) {
        mMenuFragment = menuFragment;
    }
}
