/*
 * Draws four equal outlined squares in a row across the top of a RecyclerView, behind its items.
 * Each constructor calls init, which sizes the squares from the screen width and sets up a
 * stroke-only paint. onDraw then paints the squares before the list's own drawing.
 */
package com.dallatec.close5.view.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;

public class GridBackgroundRecyclerView extends RecyclerView {

    private Paint paintBorder = new Paint();
    private int rectHeight;
    private int rectWidth;
    private int gap;

    public GridBackgroundRecyclerView(Context context) {
        super(context);

        init();
    }

    public GridBackgroundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GridBackgroundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Each square is a quarter of the screen width minus one gap. For example, a 1080 px screen
     * with an 18 px gap gives 270 - 18 = 252 px squares.
     */
    private void init(){

        int width = Utils.getScreenWidth();

        width = width/4;
        gap = Utils.dpToPx(Close5Application.getApp(), 6);
        width = width - gap;
        rectHeight = width;
        rectWidth = width;

        paintBorder.setColor(ContextCompat.getColor(getContext(), R.color.white_half_transparent));
        paintBorder.setStyle(Paint.Style.STROKE);

        final float borderSize = getResources().getDimension(R.dimen.numeric_keyboard_border_size);
        paintBorder.setStrokeWidth(borderSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The squares sit at x = i * (rectWidth + gap). With 252 and 18, they span 0–252, 270–522,
        // 540–792 and 810–1062.
        canvas.drawRect(0,0,rectWidth,rectHeight, paintBorder);
        canvas.drawRect(rectWidth + gap , 0, rectWidth * 2 + gap, rectHeight, paintBorder);
        canvas.drawRect(rectWidth * 2 + 2 * gap , 0, rectWidth * 3 + 2 * gap, rectHeight, paintBorder);
        canvas.drawRect(rectWidth * 3 + 3 * gap , 0, rectWidth * 4 + 3 * gap, rectHeight, paintBorder);

        // Calling super afterwards keeps the squares underneath anything the RecyclerView draws.
        super.onDraw(canvas);
    }
}
