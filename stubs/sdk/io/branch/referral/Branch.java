// Stand-in for Branch (io.branch.referral), a deep-link service (plain stand-in). No link ever
// opened the app, so a session answers at once with empty referring parameters; the identity is
// kept and events are logged.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private static Branch instance;

    private final Context context;
    private String identity;

    private Branch(Context context) {
        this.context = context;
    }

    public static synchronized Branch getAutoInstance(Context context, boolean isReferrable) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Branch(app);
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        if (listener != null) {
            listener.onInitFinished(new JSONObject(), null);
        }
        return true;
    }

    public void closeSession() {
    }

    public JSONObject getFirstReferringParams() {
        return new JSONObject();
    }

    public boolean isUserIdentified() {
        return identity != null;
    }

    public void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    public void logout() {
        identity = null;
    }

    public void userCompletedAction(String action, JSONObject metadata) {
        Log.d("Branch", "action " + action + " by " + identity + ": " + metadata);
    }
}
