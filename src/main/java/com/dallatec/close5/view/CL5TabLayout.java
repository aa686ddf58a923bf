package com.dallatec.close5.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout whose tabs can be blocked (e.g. while a list below is in edit mode).
 */
public class CL5TabLayout extends TabLayout {

    private boolean blocked;

    public CL5TabLayout(Context context) {
        super(context);
    }

    public CL5TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CL5TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While blocked, taps on the tabs do nothing.
     */
    public void blockTabsLayout(boolean block) {
        blocked = block;
        // The tab views are the children of the tab strip, the only child of this layout.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup strip = (ViewGroup) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setClickable(!block);
                tab.setEnabled(!block);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return blocked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return blocked || super.onTouchEvent(ev);
    }
}
