package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText whose font is chosen by the CustomFontView attribute (see {@link CustomFont}).
 */
public class CustomFontEditText extends AppCompatEditText {

    /**
     * Set by the screen once the user has typed into the field (first-interaction analytics).
     */
    private boolean hasBeenEdited;

    public CustomFontEditText(Context context) {
        super(context);
        CustomFont.parseAttributes(this, context, null, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFont.parseAttributes(this, context, attrs, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFont.parseAttributes(this, context, attrs, null);
    }

    public boolean hasBeenEdited() {
        return hasBeenEdited;
    }

    public void setHasBeenEdited(boolean hasBeenEdited) {
        this.hasBeenEdited = hasBeenEdited;
    }
}
