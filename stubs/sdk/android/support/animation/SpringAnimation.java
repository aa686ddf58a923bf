// Stand-in for the support library's dynamic-animation SpringAnimation (support-dynamic-animation
// is not served here): moves a view property from its start value to the spring's final position
// along the closed-form motion of a damped spring released at rest, until it settles.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation {
    public static final Property<View, Float> Y = View.Y;

    private static final double SETTLED_PIXELS = 0.5;
    private static final double MAX_SECONDS = 10;

    private final View view;
    private final Property<View, Float> property;
    private Float startValue;
    private SpringForce spring = new SpringForce();

    public SpringAnimation(View view, Property<View, Float> property) {
        this.view = view;
        this.property = property;
    }

    public SpringAnimation setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public SpringAnimation setSpring(SpringForce spring) {
        this.spring = spring;
        return this;
    }

    public void start() {
        final double start = startValue != null ? startValue : property.get(view);
        final double end = spring.finalPosition;
        final double delta = start - end;
        final double omega = Math.sqrt(spring.stiffness);
        final double zeta = spring.dampingRatio;
        // the slowest decay rate of the motion sets how long it takes to settle
        double decay = zeta < 1 ? zeta * omega : omega * (zeta - Math.sqrt(zeta * zeta - 1));
        final double seconds = Math.min(MAX_SECONDS, Math.max(0.016, Math.log(Math.abs(delta) / SETTLED_PIXELS) / decay));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) (seconds * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> property.set(view, (float) (end + delta * offset(a.getAnimatedFraction() * seconds, omega, zeta))));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                property.set(view, (float) end);
            }
        });
        animator.start();
    }

    /** The remaining share of the start offset after t seconds. */
    private static double offset(double t, double omega, double zeta) {
        if (zeta < 1) {
            double damped = omega * Math.sqrt(1 - zeta * zeta);
            return Math.exp(-zeta * omega * t) * (Math.cos(damped * t) + zeta * omega / damped * Math.sin(damped * t));
        }
        if (zeta == 1) {
            return (1 + omega * t) * Math.exp(-omega * t);
        }
        double root = Math.sqrt(zeta * zeta - 1);
        double slow = -omega * (zeta - root);
        double fast = -omega * (zeta + root);
        double fastShare = -slow / (fast - slow);
        return (1 - fastShare) * Math.exp(slow * t) + fastShare * Math.exp(fast * t);
    }
}
