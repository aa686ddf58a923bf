/*
 * Holds a helper that builds click listeners which open a given URL through an ACTION_VIEW intent
 * started from the given context.
 */
package com.dallatec.close5.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdUtils {

    /**
     * The URL is parsed on each click, not when the listener is created.
     */
    public static View.OnClickListener adChoicesClickListener(final Context context, final String url) {
        return v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        };
    }
}
