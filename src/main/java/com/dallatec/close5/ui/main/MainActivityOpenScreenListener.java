/*
 * Declares three callbacks for opening the new-item, discover and search screens.
 */
package com.dallatec.close5.ui.main;

import android.os.Bundle;

public interface MainActivityOpenScreenListener {
    void loadNewItemActivity();

    void loadDiscoverFragment(Bundle bundle);

    void loadSearchFragment(Bundle intent, String inputText);
}
