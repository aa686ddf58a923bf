/*
 * Each constructor lets AppCompatButton build the view first, then hands the view, its context and
 * any XML attributes to CustomFont.parseAttributes, so inflated and hand-made buttons pass through
 * the same font setup.
 */
package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button whose font is chosen by the CustomFontView attribute (see {@link CustomFont}).
 */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        super(context);
        // A button made in code has no attribute set, so null stands in for it here.
        CustomFont.parseAttributes(this, context, null, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFont.parseAttributes(this, context, attrs, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFont.parseAttributes(this, context, attrs, null);
    }
}
