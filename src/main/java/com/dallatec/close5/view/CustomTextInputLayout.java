package com.dallatec.close5.view;

import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * TextInputLayout that tells a listener when its password toggle is tapped.
 * The toggle's own click listener (which shows or hides the text) is kept: every click of a view
 * sends a TYPE_VIEW_CLICKED accessibility event through its delegate, and the delegate set here
 * reports that event.
 */
public class CustomTextInputLayout extends TextInputLayout {

    private PasswordTextVisibilityListener textVisibilityListener;
    private View watchedToggle;

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextVisibilityListener(PasswordTextVisibilityListener listener) {
        textVisibilityListener = listener;
        watchToggle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The toggle is created once the EditText is added and the toggle is enabled.
        watchToggle();
    }

    private void watchToggle() {
        final View toggle = findViewById(android.support.design.R.id.text_input_password_toggle);
        if (toggle == null || toggle == watchedToggle) {
            return;
        }
        watchedToggle = toggle;
        ViewCompat.setAccessibilityDelegate(toggle, new AccessibilityDelegateCompat() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && textVisibilityListener != null) {
                    textVisibilityListener.onPasswordTextVisibilityChanged();
                }
            }

            // The checked state the toggle's own delegate reported.
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) host).isChecked());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(((CheckableImageButton) host).isChecked());
            }
        });
    }
}
