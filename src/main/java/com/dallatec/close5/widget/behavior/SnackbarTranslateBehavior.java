/*
 * Keeps a view just above a Snackbar in a CoordinatorLayout. layoutDependsOn marks Snackbar
 * layouts as dependencies, and onDependentViewChanged copies the snackbar's visible height into
 * the child as a negative Y translation.
 */
package com.dallatec.close5.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Behavior for making views move with a snackbar.
 */
public class SnackbarTranslateBehavior extends CoordinatorLayout.Behavior<View>{
    private AccessibilityManager accessibilityManager;
    private View.OnAttachStateChangeListener detachListener;

    public SnackbarTranslateBehavior() {
    }

    public SnackbarTranslateBehavior(Context context, AttributeSet attrs) {
        // The no-argument constructor leaves this null; layoutDependsOn fetches it later.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // For example, a 144 px snackbar with translationY 0 gives -144, and one slid fully down
        // (translationY 144) gives 0; min keeps the child from moving downward.
        float dY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(dY);
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean isSnackbar = dependency instanceof Snackbar.SnackbarLayout;
        if (accessibilityManager == null) {
            accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        // Only when accessibility is enabled is a detach listener attached, and it resets the
        // child's translation to 0.
        if (isSnackbar && accessibilityManager.isEnabled()) {
            if (detachListener == null) {
                detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // reset the child once the snackbar is gone
                    child.setTranslationY(0);
                }
                };
            }
            // This method is called repeatedly, so removing the listener before adding it stops it
            // from piling up.
            dependency.removeOnAttachStateChangeListener(detachListener);
            dependency.addOnAttachStateChangeListener(detachListener);
        }
        return isSnackbar;
    }
}
