package com.dallatec.close5.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

/**
 * Gives a view a plain background that shows a touch feedback colour while pressed.
 */
public class RippleEffect {

    public static void addRippleEffect(View view, int backgroundColor, int rippleColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), new ColorDrawable(backgroundColor), null));
        } else {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rippleColor));
            states.addState(new int[]{}, new ColorDrawable(backgroundColor));
            view.setBackgroundDrawable(states);
        }
    }
}
