package com.dallatec.close5.misc;

import android.animation.Animator;

/**
 * An Animator listener for callers that only care about the end of the animation.
 */
public abstract class OnAnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
