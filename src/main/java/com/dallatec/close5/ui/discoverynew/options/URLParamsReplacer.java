/*
 * Turns a URL template into a request URL by plain text replacement of placeholders: caller-set
 * urlVariables first, then {userId}, {lon}, {lat}, {lastTermSearched}, {distance} and {skip}. The
 * is* methods let callers check which placeholders a template uses. Because the class is a
 * @Singleton, its urlVariables are shared by every caller of getStringURL.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class URLParamsReplacer {

    public static final String LAST_SEARCH = "LAST_SEARCH";

    @Inject    AuthProvider authProvider;
    @Inject protected ItemService itemService;
    @Inject protected Close5LocationProvider locationProvider;

    private Map<String, String> urlVariables;

    public URLParamsReplacer() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public boolean isSkippable(String url) {
        return url.contains("{skip}");
    }

    public String getStringURL(String urlPath, int skip) {
        String url = urlPath;

        if(urlVariables !=null ) {
            // Keys are matched literally, braces included if the template uses them. They run
            // before the built-in placeholders, so a key such as {skip} would be replaced by its
            // mapped value first.
            for(String key : urlVariables.keySet()) {
                url = url.replace(key, urlVariables.get(key));
            }
        }

        String userId = authProvider.getUserId();
        // String.replace throws on a null replacement, so getUserId must return non-null here.
        url = url.replace("{userId}", userId);

        Location location = locationProvider.getSavedLocation().exportToLocation();
        url = url.replace("{lon}", String.valueOf(location.getLongitude()));
        url = url.replace("{lat}", String.valueOf(location.getLatitude()));

        SharedPreferences preferences = Close5Application.getApp().getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
        // When no search is stored, the fallback string is substituted, URL-encoded, for
        // {lastTermSearched}.
        String searchTerm = preferences.getString(LAST_SEARCH, "somethingthatwillneverbefound239857938245");
        if (searchTerm != null)
            url = url.replace("{lastTermSearched}", Uri.encode(searchTerm));

//        rounded to an integer, e.g. 20.0 => 20
        url = url.replace("{distance}", Double.valueOf((String.valueOf(Utils.getRadius(Close5Application.getApp()))))
                .intValue() + "");

        url = url.replace("{skip}", String.valueOf(skip));

        Log.d("URLURL",url);

        return url;
    }

    public boolean isLocationDependant(String URL) {
        return URL.contains("{lon}") || URL.contains("{lat}");
    }

    public boolean isLastTermSearchedDepended(String URL) {
        return URL.contains("{lastTermSearched}");
    }

    public void setUrlVariables(Map<String, String> urlVariables) {
        this.urlVariables = urlVariables;
    }
}
