/*
 * Fades a set of views and shifts an optional title as an AppBarLayout collapses. The constructor
 * derives two thresholds from the theme's action bar height. onOffsetChanged then maps each scroll
 * offset to an alpha for every opacity view and to a downward translation for the title.
 */
package com.dallatec.close5.view.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;

/**
 * controls the opacity of a view depending the toolbar state
 */

public class OffsetViewChanger implements AppBarLayout.OnOffsetChangedListener {

    private View[] opacityViews;
    private View titleView;
    private FastOutLinearInInterpolator interpolator;

    int focalPoint;
    private final int margin;

    public OffsetViewChanger(View[] opacityViews, Context context, @Nullable TextView titleView) {
        this.opacityViews = opacityViews;
        this.titleView = titleView;

        // Resolve the action bar height from the theme
        int topOffset = 0;
        final TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            topOffset = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        int statusbarHeight = Utils.getStatusBarHeight(context);
        // The fade ends at 2.5 action bar heights short of the full app bar height.
        focalPoint = (int) (2.5 * topOffset);
        interpolator = new FastOutLinearInInterpolator();

        int defaultMargin = (int) context.getResources().getDimension(R.dimen.translate_value);

        // On API 21 and up, the margin also includes the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            margin = defaultMargin + statusbarHeight + topOffset;
        } else {
            margin = defaultMargin + topOffset;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float height = appBarLayout.getMeasuredHeight() - focalPoint;
        // The offset is negative while collapsing, so alpha falls from 1 as the bar scrolls. For
        // example, a 600 px bar with a 280 px focal point gives a span of 320, so an offset of
        // -160 yields 1 - 0.5 = 0.5 before easing.
        float alpha = 1 - Math.abs(verticalOffset / height);
        alpha = interpolator.getInterpolation(alpha);

        // This is how much of the app bar is still visible.
        int heightToCollapse = appBarLayout.getMeasuredHeight() - Math.abs(verticalOffset);

        if (titleView != null) {
            // Once the visible height drops to the margin or below, the title is pushed down by
            // the difference. For example, a 300 px margin with 200 px visible gives a translation
            // of 100.
            if (margin >= heightToCollapse) {
                titleView.setTranslationY(margin - heightToCollapse);
            } else {
                titleView.setTranslationY(0);
            }
        }

        for (View v : opacityViews) {
            v.setAlpha(alpha);
        }
    }
}
