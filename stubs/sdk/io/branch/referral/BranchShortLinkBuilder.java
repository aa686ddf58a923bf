// Stand-in for Branch's BranchShortLinkBuilder (a deep-link service: plain stand-in). With no
// link service to shorten it, the link is on the service's own host (LINK_HOST) with the path of
// the web address the data names ("$desktop_url", else "url", else "$og_url") and the link's data
// as its query.
package io.branch.referral;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class BranchShortLinkBuilder {
    static final String LINK_HOST = "app.link.example";

    private final JSONObject params = new JSONObject();
    private String feature;
    private String channel;
    private String stage;

    public BranchShortLinkBuilder(Context context) {
    }

    public BranchShortLinkBuilder setParameters(JSONObject parameters) {
        for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, parameters.opt(key));
        }
        return this;
    }

    public BranchShortLinkBuilder addParameters(String key, String value) {
        put(key, value);
        return this;
    }

    private void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public BranchShortLinkBuilder setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public BranchShortLinkBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public BranchShortLinkBuilder setStage(String stage) {
        this.stage = stage;
        return this;
    }

    public void generateShortUrl(final Branch.BranchLinkCreateListener listener) {
        String web = params.optString("$desktop_url", params.optString("url", params.optString("$og_url", "/")));
        Uri.Builder link = new Uri.Builder().scheme("https").authority(LINK_HOST).path(Uri.parse(web).getPath());
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.startsWith("$") && !key.equals("url")) {
                link.appendQueryParameter(key, params.optString(key));
            }
        }
        appendIfSet(link, "~feature", feature);
        appendIfSet(link, "~channel", channel);
        appendIfSet(link, "~stage", stage);
        final String url = link.build().toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.onLinkCreate(url, null));
    }

    private static void appendIfSet(Uri.Builder link, String key, String value) {
        if (value != null && !value.isEmpty()) {
            link.appendQueryParameter(key, value);
        }
    }
}
