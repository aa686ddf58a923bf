/*
 * Runs a one-shot rotation on a view. The view turns between two angles around its own center with
 * an accelerating motion and keeps the final angle once the animation ends.
 */
package com.dallatec.close5.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class Anims {

    public static void rotateAnimation(int previousDegreee, int currentRotation, View v, int duration, Animation.AnimationListener animationListener) {
        RotateAnimation rotateAnimation = new RotateAnimation(previousDegreee, currentRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        // The listener is optional; passing null just starts the animation without callbacks.
        if (animationListener != null) {
            rotateAnimation.setAnimationListener(animationListener);
        }
        v.startAnimation(rotateAnimation);
    }
}
