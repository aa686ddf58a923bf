/*
 * Performs a full logout in a fixed sequence: auth sign-out, deep-link user reset, notification
 * cancel, Twitter session clearing, then local database cleanup. The constructor runs field
 * injection, so each dependency is set before logout can use it.
 */
package com.dallatec.close5.ui.login;

import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.provider.AuthProvider;
import com.twitter.sdk.android.Twitter;

import javax.inject.Inject;

public class LogoutLogic {

    @Inject AuthProvider authProvider;
    @Inject DeepLinkManager deepLinkManager;
    @Inject DbHelper dbHelper;

    public LogoutLogic() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void logout() {
        authProvider.signOut();
        deepLinkManager.logoutUser();
        Utils.cancelNotification(Close5Application.getApp());
        twitterLogout();
        dbHelper.dbCleaner().cleanDB();
        Log.d("logout", "logout - success");
    }

    private void twitterLogout() {
        try {
            // An IllegalStateException from either call is swallowed, so the database cleanup
            // after it still runs.
            Twitter.getSessionManager().clearActiveSession();
            Twitter.logOut();
        } catch (IllegalStateException ignored){}

    }

}
