// Stand-in for the Facebook SDK's share.widget.AppInviteDialog (a plain stand-in): the invite
// dialog belongs to the Facebook app, which is not on this device, so it can never be shown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public final class AppInviteDialog {
    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return false;
    }

    public static void show(Activity activity, AppInviteContent content) {
        throw new IllegalStateException("canShow() is false: there is no Facebook app to show the invite");
    }
}
