/*
 * Slides a view up into place by animating its vertical translation from one view height below
 * down to zero. captureEndValues records the view's position in the window under a single key, and
 * captureStartValues records nothing. createAnimator builds the animation from the end values'
 * view alone.
 */
package com.dallatec.close5.view.customtransitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SlideTransition extends Transition {

    private static final String PROPNAME_BACKGROUND = "com.dallatec.close5.utils.customtransitions:RevealTransition";

    public SlideTransition() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlideTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void captureStartValues(TransitionValues startValues) {
    }

    @Override
    public void captureEndValues(final TransitionValues endValues) {
        final View view = endValues.view;
        final int[] location = new int[2];
        // Stores the view's x and y in the window.
        view.getLocationInWindow(location);
        endValues.values.put(PROPNAME_BACKGROUND, location);
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {

        final int[] location = (int[]) endValues.values.get(PROPNAME_BACKGROUND);

        // translationY starts at the view's current height, so a 120 px tall view begins 120 px
        // below its place and rises to 0.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(
            endValues.view, View.TRANSLATION_Y, endValues.view.getHeight(), 0f);
        // Five seconds, given in milliseconds.
        anim.setDuration(5000L);

        return anim;
    }
}
