/*
 * Draws the picture through SubsamplingScaleImageView and adds two vertical and two horizontal
 * lines at thirds of the view. The grid shows only after the image is ready and while drawGrid is
 * set; setDrawGrid redraws at once.
 */
package com.dallatec.close5.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Zoomable, pannable picture used to crop a photo to the visible square, with a rule-of-thirds
 * grid over it (turned off while the view is drawn into the cropped bitmap).
 */
public class CL5CropView extends SubsamplingScaleImageView {

    /**
     * Set up once in the constructor and used only by onDraw.
     */
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGrid = true;

    public CL5CropView(Context context) {
        this(context, null);
    }

    public CL5CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at alpha 160 of 255, so the picture shows through the lines.
        gridPaint.setColor(Color.argb(160, 255, 255, 255));
        gridPaint.setStyle(Paint.Style.STROKE);
        // A 1 dp stroke, converted to pixels for this screen's density.
        gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
        // Redraws so the grid appears or vanishes without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isReady is false until the image has loaded, so no grid shows over an empty view.
        if (drawGrid && isReady()) {
            float width = getWidth();
            float height = getHeight();
            for (int i = 1; i < 3; i++) {
                // Lines at one and two thirds: a 300 px wide view gets lines at x 100 and 200.
                canvas.drawLine(width * i / 3, 0, width * i / 3, height, gridPaint);
                canvas.drawLine(0, height * i / 3, width, height * i / 3, gridPaint);
            }
        }
    }
}
