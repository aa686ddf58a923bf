// Stand-in for Branch (io.branch.referral), a deep-link service (plain stand-in). A session
// answers at once with the data of the link that opened the app, read back from the query that
// BranchShortLinkBuilder wrote (no link: no data); the install's first session's data is kept as
// its first referring parameters. The identity is kept and events are logged.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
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
    private JSONObject firstReferringParams;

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
        JSONObject params = new JSONObject();
        if (data != null) {
            for (String key : data.getQueryParameterNames()) {
                try {
                    params.put(key, data.getQueryParameter(key));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        if (firstReferringParams == null) {
            firstReferringParams = params;
        }
        if (listener != null) {
            listener.onInitFinished(params, null);
        }
        return true;
    }

    public void closeSession() {
    }

    public JSONObject getFirstReferringParams() {
        return firstReferringParams != null ? firstReferringParams : new JSONObject();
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
