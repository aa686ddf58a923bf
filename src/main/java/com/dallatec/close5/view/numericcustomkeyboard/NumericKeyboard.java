/*
 * Draws a three-column, four-row keypad straight onto a canvas and reports taps as key numbers
 * through an Rx PublishSubject. onMeasure fixes the height from the width, and onDraw splits the
 * view into equal cells for grid lines, digits 1 to 9, a localized free label, zero and a back
 * mark. onTouchEvent maps the release point through the same cell arithmetic to a value from
 * table. Every constructor calls init, which sets up the subject, text sizes and paints that
 * drawing and touch handling rely on.
 */
package com.dallatec.close5.view.numericcustomkeyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.view.customfont.FontCache;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NumericKeyboard extends View {

    private static final String BACK_MARK = "<";
    private static final String ZERO_DIGIT = "0";
    private static final int ROW_NUMBER = 4;
    private static final int COL_NUMBER = 3;
    /**
     * Width to height ratio of 1.6 to 1, applied in onMeasure.
     */
    private final float aspectRatioHeight = 1;
    private final float aspectRatioWidth = (float) 1.6;
    Paint paintBorder = new Paint();
    Paint paintNumbers = new Paint();
    private PublishSubject<Integer> keyPressedSubject;
    private float borderSize;
    private float numberSize;
    private float freeBtnSize;
    /**
     * Maps each cell, by row and column, to the number emitted. The bottom row's 10, 11 and 12 are
     * the free label, zero and back mark cells drawn in onDraw.
     */
    private int[][] table = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {10, 11, 12}};

    public NumericKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NumericKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumericKeyboard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public NumericKeyboard(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's width is kept and the height is derived, e.g. a width of 800 gives 800 * 1
        // / 1.6 = 500.
        int calculatedHeight = (int) (originalWidth * aspectRatioHeight / aspectRatioWidth);

        super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY));
    }

    private void init() {
        // The subject is created only outside the layout editor preview, so key events are emitted
        // only at runtime.
        if (!isInEditMode()) {
            keyPressedSubject = PublishSubject.create();
        }

        numberSize = getResources().getDimension(R.dimen.numeric_keyboard_text_size);
        // The free label is drawn 3dp smaller than the digits, presumably so the word fits its
        // cell.
        freeBtnSize = numberSize - Utils.dpToPx(getContext(), 3);

        // getColor with a theme argument is only available from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintBorder.setColor(getResources().getColor(R.color.white_three, null));
            paintNumbers.setColor(getResources().getColor(R.color.cool_grey_two, null));
        } else {
            paintBorder.setColor(getResources().getColor(R.color.white_three));
            paintNumbers.setColor(getResources().getColor(R.color.cool_grey_two));

        }


        paintNumbers.setTypeface(FontCache.get("Verlag-Book.otf", getContext()));
        paintNumbers.setTextAlign(Paint.Align.CENTER);
        paintNumbers.setAntiAlias(true);

        borderSize = getResources().getDimension(R.dimen.numeric_keyboard_border_size);
        paintBorder.setStrokeWidth(borderSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int num_height = getHeight() / ROW_NUMBER;
        int num_width = getWidth() / COL_NUMBER;

        // draw horizontal lines
        canvas.drawLine(0, 0, getWidth(), 0, paintBorder);
        canvas.drawLine(0, num_height, getWidth(), num_height, paintBorder);
        canvas.drawLine(0, num_height * 2, getWidth(), num_height * 2, paintBorder);
        canvas.drawLine(0, num_height * 3, getWidth(), num_height * 3, paintBorder);
        // The bottom border is raised by its stroke width to keep the line inside the view; the
        // vertical lines stop at the same height.
        canvas.drawLine(0, getHeight() - borderSize, getWidth(), getHeight() - borderSize, paintBorder);

        // draw vertical lines
        canvas.drawLine(num_width, 0, num_width, getHeight() - borderSize, paintBorder);
        canvas.drawLine(num_width * 2, 0, num_width * 2, getHeight() - borderSize, paintBorder);

        // type numbers
        paintNumbers.setTextSize(numberSize);

        Paint.FontMetrics fm = paintNumbers.getFontMetrics();
        float y;

        for (int i = 0; i < 9; i++) {
            // Row is i / 3 and column is i % 3. Subtracting half of ascent plus descent, where
            // ascent is negative, centers the glyphs vertically in the cell, e.g. i = 4 draws "5"
            // in row 1, column 1.
            y = num_height / 2 + (int) (i / 3d) * num_height - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(i + 1), num_width / 2 + (i % 3) * num_width, y, paintNumbers);
        }

        // type free button
        paintNumbers.setTextSize(freeBtnSize);
        // Metrics are read again after each text size change because the vertical centering
        // depends on them.
        fm = paintNumbers.getFontMetrics();
        y = num_height / 2 + num_height * 3 - (fm.ascent + fm.descent) / 2;

        canvas.drawText(getContext().getString(R.string.number_keyboard_free), num_width / 2, y, paintNumbers);

        paintNumbers.setTextSize(numberSize);
        fm = paintNumbers.getFontMetrics();
        y = num_height / 2 + num_height * 3 - (fm.ascent + fm.descent) / 2;

        canvas.drawText(ZERO_DIGIT, num_width / 2 + num_width, y, paintNumbers);
        canvas.drawText(BACK_MARK, num_width / 2 + num_width * 2, y, paintNumbers);
    }

    Observable<Integer> getNumPadPressedEvents() {
        return keyPressedSubject.asObservable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for down and move events keeps this view receiving the rest of the
        // gesture until the finger is lifted.
        boolean consumed = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int location = locationPressed(event);
                // -1 means the release fell outside the grid, so nothing is emitted.
                if (location > -1) {
                    keyPressedSubject.onNext(location);
                }
                consumed = false;
                break;
        }
        return consumed;
    }


    private int locationPressed(MotionEvent event) {
        int row = 0, col = 0;
        int num_height = getHeight() / ROW_NUMBER;
        int num_width = getWidth() / COL_NUMBER;
        float x = event.getX();
        float y = event.getY();

        // With a height of 500 and a width of 800, the cells are 125 by 266. A release at x = 700,
        // y = 260 gives row 2, column 2 and emits table[2][2] = 9. Leftover pixels from integer
        // division can give row 4, which indexToLocation rejects.
        row = (int) Math.floor(y / num_height);
        col = (int) Math.floor(x / num_width);

        return indexToLocation(row, col);
    }

    private int indexToLocation(int row, int col) {
        // Rejects negative indices from touches above or left of the view, and indices past the
        // grid.
        if (row >= ROW_NUMBER || row < 0 || col >= COL_NUMBER || col < 0) {
            return -1;
        }
        return table[row][col];
    }
}
