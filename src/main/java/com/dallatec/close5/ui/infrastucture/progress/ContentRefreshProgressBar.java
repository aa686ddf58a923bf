package com.dallatec.close5.ui.infrastucture.progress;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;

/**
 * Progress bar shown while content is refreshed: show() makes it visible if the work takes more
 * than a moment, hide() removes it (after a short minimum time on screen), as
 * ContentLoadingProgressBar does. Style it in the layout (e.g. horizontal and indeterminate).
 */
public class ContentRefreshProgressBar extends ContentLoadingProgressBar {

    public ContentRefreshProgressBar(Context context) {
        super(context);
    }

    public ContentRefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
