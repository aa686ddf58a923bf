/*
 * Works through the two passes RecyclerView makes over its rows: getItemOffsets reserves
 * borderWidth pixels below each row except the adapter's last, and onDraw paints a rectangle into
 * exactly that gap. The line runs from the left padding plus inset to the right edge inside the
 * padding. The last-row test compares adapter positions rather than child indexes, so it still
 * picks the right row while views are recycled.
 */
package com.dallatec.close5.view.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given colour and width under every row of a vertical list but the last.
 */
public class BorderDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int borderWidth;
    /**
     * Space in pixels left free before the line starts.
     */
    private final int inset;

    public BorderDecoration(Context context, @ColorRes int color, @DimenRes int width, int inset) {
        paint.setColor(ContextCompat.getColor(context, color));
        paint.setStyle(Paint.Style.FILL);
        // The dimension is rounded to whole pixels, so the reserved gap and the drawn line have
        // the same height.
        borderWidth = context.getResources().getDimensionPixelSize(width);
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            outRect.set(0, 0, 0, borderWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margin and translation are added so the line follows a row while it animates: bottom
            // 200, margin 4 and translationY 10.4 put the line's top at 214.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + borderWidth, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items only the row at adapter position 4 counts as last and gets no line.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
