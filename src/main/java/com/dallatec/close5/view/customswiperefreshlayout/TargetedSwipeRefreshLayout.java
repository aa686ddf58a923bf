package com.dallatec.close5.view.customswiperefreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout that asks a given view, not its first child, whether the content can still
 * scroll up (the list may sit deeper in the layout).
 */
public class TargetedSwipeRefreshLayout extends SwipeRefreshLayout {

    private View targetScrollableView;

    public TargetedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TargetedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetScrollableView(View view) {
        targetScrollableView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (targetScrollableView != null) {
            return ViewCompat.canScrollVertically(targetScrollableView, -1);
        }
        return super.canChildScrollUp();
    }
}
