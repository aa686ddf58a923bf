/*
 * Fills a menu item's TextView action view with text and routes its clicks to the fragment's
 * onOptionsItemSelected, because a custom action view does not trigger that callback on its own.
 */
package com.dallatec.close5.utils;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class MenuItemUtils {

    public static TextView extractTextViewAndSetText(int menuResId, @StringRes int menuStrRes, Menu menu, Fragment fragment) {
        final MenuItem editMenuItem = menu.findItem(menuResId);
        final TextView actionView = (TextView) editMenuItem.getActionView();
        actionView.setText(menuStrRes);
        actionView.setOnClickListener(v -> fragment.onOptionsItemSelected(editMenuItem));
        return actionView;
    }


}
