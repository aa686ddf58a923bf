/*
 * Reveals a view as a circle growing from its centre when it enters a transition, on Lollipop and
 * later. Start values record a size of zero, and end values record the view's measured width and
 * height. createAnimator reads only the end values to place the circle's centre and final radius.
 * The view is hidden while the reveal animator waits, and a listener makes it visible once the
 * animation starts, so it does not show at full size beforehand.
 */
package com.dallatec.close5.view.customtransitions;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.dallatec.close5.misc.OnAnimationStartListener;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RevealTransition extends Transition {

    private static final String PROPNAME_BACKGROUND_HEIGHT =
        "com.dallatec.close5.utils.customtransitions:RevealTransition:height";
    private static final String PROPNAME_BACKGROUND_WINDTH =
        "com.dallatec.close5.utils.customtransitions:RevealTransition:width";

    public RevealTransition() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RevealTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void captureStartValues(TransitionValues startValues) {
        // Fixed zeros mean the reveal always grows from a point, whatever the view's earlier size.
        startValues.values.put(PROPNAME_BACKGROUND_HEIGHT, 0);
        startValues.values.put(PROPNAME_BACKGROUND_WINDTH, 0);
    }

    @Override
    public void captureEndValues(final TransitionValues endValues) {
        final View view = endValues.view;
        endValues.values.put(PROPNAME_BACKGROUND_HEIGHT, view.getMeasuredHeight());
        endValues.values.put(PROPNAME_BACKGROUND_WINDTH, view.getMeasuredWidth());
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {

        // The centre sits at half the measured size: a 400 by 300 view gives cx 200 and cy 150.
        int cx = (Integer) endValues.values.get(PROPNAME_BACKGROUND_WINDTH) / 2;
        int cy = (Integer) endValues.values.get(PROPNAME_BACKGROUND_HEIGHT) / 2;

        // Half the larger side: a 400 by 300 view gives a final radius of 200, growing from radius
        // 0.
        int finalRadius = Math.max((Integer) endValues.values.get(PROPNAME_BACKGROUND_WINDTH),
            (Integer) endValues.values.get(PROPNAME_BACKGROUND_HEIGHT)) / 2;

        endValues.view.setVisibility(View.INVISIBLE);

        Animator anim = ViewAnimationUtils.createCircularReveal(endValues.view, cx, cy, 0, finalRadius);
        endValues.view.setVisibility(View.INVISIBLE);
        anim.addListener(new OnAnimationStartListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                endValues.view.setVisibility(View.VISIBLE);
            }
        });

        return anim;
    }
}
