/*
 * Replaces the layout manager's smooth scroll with a LinearSmoothScroller built for each call: it
 * borrows this manager's scroll vector to learn the direction, snaps the target so its bottom
 * meets the list's bottom, and moves at a fixed time per inch regardless of screen density.
 */
package com.dallatec.close5.view.recycleview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smoothScrollToPosition scrolls at a slower, steady speed and stops
 * with the target row at the end of the list.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /**
     * A larger value gives a slower scroll.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // When the vertical move ends, the target's bottom edge lines up with the list's
                // bottom edge.
                return SNAP_TO_END;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel: at 480 dpi, 100 / 480 is about 0.21 ms per pixel,
                // so scrolling 1000 pixels takes about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
