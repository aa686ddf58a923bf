/*
 * Applies a Verlag or glyph typeface to a TextView from a custom XML attribute, loading the fonts
 * through FontCache by asset file name. parseAttributes reads an integer code from the
 * CustomFontView styleable and maps it to an asset. Codes without a case fall back to Verlag-Book.
 * The two glyph codes also add top padding sized from the current text size.
 */
package com.dallatec.close5.view.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;

public class CustomFont {

    private static final int VERLAG_BOLD = 1;
    private static final int VERLAG_BOOK = 3;
    private static final int GLYPHISH_OUT = 4;
    private static final int GLYPHISH_FILL = 5;
    private static final int VERLAG_BOOK_ITALIC = 7;
    private static final int FONT_VERGLAG_LIGHT = 8;

    private static CustomFont ourInstance = new CustomFont();

    public static CustomFont getInstance() {
        return ourInstance;
    }

    public static void setCustomTypeface(final TextView textView, final String assetPath, final Context context) {
        textView.setTypeface(FontCache.get(assetPath, context));
    }

    public static void parseAttributes(final TextView textView, final Context context, final AttributeSet attrs, final String string) {

        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomFontView);
        // Index 0 is the first attribute of the CustomFontView styleable; the value is -1 when it
        // is absent, which reaches the default branch.
        int typefaceNumber = values.getInt(0, -1);

        switch (typefaceNumber) {
            case VERLAG_BOLD:
                setCustomTypeface(textView, "Verlag-Bold.otf", context);
                break;

            case VERLAG_BOOK:
                setCustomTypeface(textView, "Verlag-Book.otf", context);
                break;

            case GLYPHISH_OUT:
                // Takes a quarter of the text size in pixels, truncates it to int and passes it as
                // the dp argument to Utils.dpToPx: for 50 px text, 12.5 becomes 12.
                final float size = textView.getTextSize() / 4;
                textView.setPadding(0, Utils.dpToPx(context, (int) size), 0, 0);
                setCustomTypeface(textView, "ss-glyphish-outlined.otf", context);
                break;

            case GLYPHISH_FILL:
                final float size2 = textView.getTextSize()  / 4;
                textView.setPadding(0, Utils.dpToPx(context, (int) size2), 0, 0);
                setCustomTypeface(textView, "ss-glyphish-filled.otf", context);
                break;

            case VERLAG_BOOK_ITALIC:
                setCustomTypeface(textView, "Verlag-BookItalic.otf", context);
                break;

            case FONT_VERGLAG_LIGHT:
                setCustomTypeface(textView, "Verlag-Light.otf", context);
                break;

            default:
                setCustomTypeface(textView, "Verlag-Book.otf", context);
        }

        // Returns the TypedArray to the framework, so it must not be read after this line.
        values.recycle();
    }
}
