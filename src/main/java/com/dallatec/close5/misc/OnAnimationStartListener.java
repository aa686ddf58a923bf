package com.dallatec.close5.misc;

import android.animation.Animator;

/**
 * An Animator listener for callers that only care about the start of the animation.
 */
public abstract class OnAnimationStartListener implements Animator.AnimatorListener {

    @Override
    public abstract void onAnimationStart(Animator animation);

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
