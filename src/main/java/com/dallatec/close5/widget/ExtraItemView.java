package com.dallatec.close5.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Last cell of a shortened grid: an item picture, darkened, with the number of items not shown
 * ("+N") over it. It is Picasso's target for that picture.
 */
public class ExtraItemView extends AppCompatImageView implements Target {

    private final Paint scrimPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemCounts;

    public ExtraItemView(Context context) {
        this(context, null);
    }

    public ExtraItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrimPaint.setColor(Color.argb(128, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * @param itemCounts number of items the grid does not show
     */
    public void setItemCounts(int itemCounts) {
        this.itemCounts = itemCounts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCounts > 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("+" + itemCounts, getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        setImageDrawable(placeHolderDrawable);
    }
}
