/*
 * Keeps each thumb as a fraction from 0 to 1 of the range, with the min fraction never above the
 * max fraction. Touches turn an x position into a fraction with toNormalized(float), drawing turns
 * fractions back into x with toScreen, and the getters turn them into values of the bounds' type
 * with toValue. setRangeValues must come before any selected value is read or set, since those use
 * the bounds; until then touches are ignored and no labels are drawn. The listener is told when a
 * thumb is released or cancelled, and on each move too if setNotifyWhileDragging(true) was called.
 */
package com.dallatec.close5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range [min, max] between two bounds. The value of each thumb
 * is drawn above it (see {@link #setProgressToString}).
 *
 * @param <T> the type of the values (Integer, Long, Float, Double, ...)
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Gets the selected values in the bounds' type.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * @param isThumbUp false while a thumb is dragged, true when it is released
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean isThumbUp);
    }

    /**
     * Gets the value with both bounds, so a label can depend on where the value sits in the range.
     */
    public interface ProgressToString<T> {
        String progressToString(T progress, T min, T max);
    }

    /**
     * Which thumb the current gesture moves; NO_THUMB between gestures.
     */
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, set once in the constructor from dp and sp.
     */
    private final float thumbRadius;
    private final float barHeight;
    private final float textSize;
    private final int activeColor;

    /**
     * Both null until setRangeValues.
     */
    private T absoluteMin;
    private T absoluteMax;
    // Selected values as fractions 0..1 of the range.
    private double normalizedMin = 0d;
    /**
     * The setters and moveThumb clamp so that normalizedMin stays at or below normalizedMax.
     */
    private double normalizedMax = 1d;
    private int pressedThumb = NO_THUMB;
    /**
     * False by default, so the listener hears only of releases.
     */
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    private ProgressToString<T> progressToString;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        barHeight = dp(3);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // The theme's colorAccent, or a fixed green-blue when the theme has none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        activeColor = a.getColor(0, Color.rgb(0, 150, 136));
        a.recycle();
        setFocusable(true);
        setClickable(true);
    }

    /**
     * New bounds reset the selection to the whole range.
     */
    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the max thumb: with bounds 0..100 and max at 40, setting min to 70 gives 0.7,
        // then 0.4, so min becomes 40.
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Clamped to the min thumb in the same way.
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setProgressToString(ProgressToString<T> progressToString) {
        this.progressToString = progressToString;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED gets 200 dp; AT_MOST and EXACTLY take the full offered width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        // Room for the label, a 6 dp gap and a thumb's diameter, unless the parent fixes the
        // height.
        int height = (int) (textSize + dp(6) + thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumbs sit on the bottom padding, their centre one radius above it.
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float minX = toScreen(normalizedMin);
        float maxX = toScreen(normalizedMax);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // The full track in light gray, then the selected part between the thumbs in the accent
        // color.
        canvas.drawRect(left(), centerY - barHeight / 2, right(), centerY + barHeight / 2, paint);
        paint.setColor(activeColor);
        canvas.drawRect(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == MIN_THUMB);
        drawThumb(canvas, maxX, centerY, pressedThumb == MAX_THUMB);

        // Labels need the bounds, so none are drawn before setRangeValues.
        if (absoluteMin != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text baseline is 6 dp above the thumbs' top.
            float textY = centerY - thumbRadius - dp(6);
            canvas.drawText(label(getSelectedMinValue()), minX, textY, paint);
            canvas.drawText(label(getSelectedMaxValue()), maxX, textY, paint);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        // A filled circle, dark gray while pressed, with a white centre a third of its radius.
        paint.setColor(pressed ? Color.DKGRAY : activeColor);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius / 3, paint);
    }

    private String label(T value) {
        // Without a formatter the value's own toString is shown.
        return progressToString != null
                ? progressToString.progressToString(value, absoluteMin, absoluteMax)
                : String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here makes the view ignore the whole gesture.
        if (!isEnabled() || absoluteMin == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == NO_THUMB) {
                    // A down away from both thumbs gets the normal View handling and no thumb
                    // moves.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                // Stops a scrolling parent from taking the gesture while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the finger on the first touch.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    // Gives click and accessibility handling their event for the finished drag.
                    performClick();
                    notifyListener(true);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    // A cancelled drag keeps the last position and is reported as released.
                    notifyListener(true);
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyListener(boolean isThumbUp) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), isThumbUp);
        }
    }

    private int thumbAt(float x) {
        float minX = toScreen(normalizedMin);
        float maxX = toScreen(normalizedMax);
        // A thumb is hit within twice its radius either side, e.g. radius 30 px gives 60 px.
        boolean nearMin = Math.abs(x - minX) <= thumbRadius * 2;
        boolean nearMax = Math.abs(x - maxX) <= thumbRadius * 2;
        if (nearMin && nearMax) {
            // Thumbs on top of each other: take the one that can move towards the touch.
            return x > maxX || normalizedMax < 1d && x >= minX ? MAX_THUMB : MIN_THUMB;
        }
        return nearMin ? MIN_THUMB : nearMax ? MAX_THUMB : NO_THUMB;
    }

    private void moveThumb(float x) {
        double value = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            // moveThumb runs only with a pressed thumb, so else means the max thumb; each is
            // clamped against the other, so they meet but never cross.
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
    }

    private float left() {
        // The track is inset by a thumb radius on each side, so a thumb at either end is drawn
        // whole.
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toScreen(double normalized) {
        // With no padding, width 220 and radius 10 the track runs from 10 to 210, so 0.25 maps to
        // 60.
        return (float) (left() + normalized * (right() - left()));
    }

    private double toNormalized(float x) {
        float width = right() - left();
        // Touches beyond the ends give 0 or 1; a track of zero or negative width gives 0, avoiding
        // a division by 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - left()) / width));
    }

    private double toNormalized(T value) {
        double min = absoluteMin.doubleValue();
        double range = absoluteMax.doubleValue() - min;
        // Equal bounds give 0; values outside the bounds are clamped to 0 or 1.
        return range == 0 ? 0d : Math.max(0d, Math.min(1d, (value.doubleValue() - min) / range));
    }

    /**
     * The value at the given fraction of the range, in the type of the bounds.
     */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // With Integer bounds 0..10, 0.26 gives 2.6, rounded below to 3; Float is cast, other
        // integer types are rounded, and anything else stays a Double.
        double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        Number n;
        if (absoluteMin instanceof Integer) {
            n = (int) Math.round(v);
        } else if (absoluteMin instanceof Long) {
            n = Math.round(v);
        } else if (absoluteMin instanceof Float) {
            n = (float) v;
        } else if (absoluteMin instanceof Short) {
            n = (short) Math.round(v);
        } else if (absoluteMin instanceof Byte) {
            n = (byte) Math.round(v);
        } else {
            n = v;
        }
        return (T) n;
    }

    private float dp(float dp) {
        // Converts dp to pixels for this screen's density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
