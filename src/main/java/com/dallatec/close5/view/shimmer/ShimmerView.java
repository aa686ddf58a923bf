package com.dallatec.close5.view.shimmer;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder shown while content loads: its background pulses between two colours.
 */
public class ShimmerView extends View {

    private static final long PULSE_DURATION = 800;
    /**
     * Delay between the pulses of neighbouring positions, so that a row of placeholders ripples.
     */
    private static final long POSITION_OFFSET = 100;

    private ValueAnimator animator;

    public ShimmerView(Context context) {
        super(context);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts pulsing between color and colorAlpha, offset by the position of the placeholder.
     */
    public void startAnimation(int position, @ColorInt int color, @ColorInt int colorAlpha) {
        stopAnimation();
        setBackgroundColor(color);
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), color, colorAlpha);
        animator.setDuration(PULSE_DURATION);
        animator.setStartDelay((position % 10) * POSITION_OFFSET);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
