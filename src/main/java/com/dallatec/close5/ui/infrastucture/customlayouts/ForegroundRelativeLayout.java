/*
 * Brings android:foreground to a RelativeLayout below API 23. The constructor reads the attribute,
 * setForegroundCompat keeps the drawable and hooks it to this view, and the overrides pass on
 * state, hotspot and redraw requests before draw paints it over the children. From API 23 the
 * field stays null and the platform draws the foreground itself.
 */
package com.dallatec.close5.ui.infrastucture.customlayouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws its android:foreground drawable over its children (the platform does
 * this for every view only from API 23).
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    private Drawable foregroundDrawable;

    public ForegroundRelativeLayout(Context context) {
        this(context, null);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled after reading; index 0 is the single foreground
        // attribute asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground}, defStyleAttr, 0);
            setForegroundCompat(a.getDrawable(0));
            a.recycle();
        }
    }

    private void setForegroundCompat(Drawable drawable) {
        // Unhooking the old drawable stops it from invalidating this view. willNotDraw is turned
        // off because otherwise a layout with nothing of its own to draw would skip draw, and the
        // foreground with it.
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(null);
        }
        foregroundDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            setWillNotDraw(false);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, the view would ignore invalidations and animations coming from the
        // foreground drawable.
        return super.verifyDrawable(who) || who == foregroundDrawable;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes pressed, focused and similar states on, so a selector or ripple foreground reacts
        // to touches.
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundDrawable != null) {
            foregroundDrawable.jumpToCurrentState();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundDrawable != null) {
            foregroundDrawable.setHotspot(x, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (foregroundDrawable != null) {
            // Bounds are reset on each draw, so the drawable follows any change of size.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }
}
