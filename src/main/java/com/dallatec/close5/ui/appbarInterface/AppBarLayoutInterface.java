/*
 * Contract for adding and removing views in a toolbar or collapsing toolbar, and for setting an
 * email-verification bar's visibility.
 */
package com.dallatec.close5.ui.appbarInterface;

import android.view.View;

public interface AppBarLayoutInterface {

    void addViewToToolbar(View view);

    void addViewToToolBarCollapsing(View view);

    void removeViewFromToolBarCollapsing(View view);

    void removeViewFromToolbar(View view);

    void setEmailVerificationBarVisibility(int visibility);
}
