/*
 * Every constructor lets AppCompatTextView finish its own setup and only then calls
 * CustomFont.parseAttributes with the view, its context and the XML attributes, so the font choice
 * is applied to a fully built view.
 */
package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose font is chosen by the CustomFontView attribute (see {@link CustomFont}).
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        // Built in code, the view has no attributes to read, so null is passed instead.
        CustomFont.parseAttributes(this, context, null, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFont.parseAttributes(this, context, attrs, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFont.parseAttributes(this, context, attrs, null);
    }
}
