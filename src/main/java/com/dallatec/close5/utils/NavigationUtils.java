/*
 * Opens MainActivity with CLEAR_TOP, which closes any activities above an existing instance, and
 * passes two navigation extras with the fixed values 3 and 1.
 */
package com.dallatec.close5.utils;

import android.content.Context;
import android.content.Intent;

import com.dallatec.close5.ui.main.MainActivity;

public final class NavigationUtils {

    public static void launchSoldScreen(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("nav_item_key", 3);
        i.putExtra("prof_nav_item_key", 1);
        context.startActivity(i);
    }
}
