/*
 * Turns a deep-link style string into a screen change on MainActivity. manageRedirections drops
 * the string's first two characters and matches the rest against fixed keywords, then falls back
 * to substring checks for paths that carry an id, category, search term or deal. Each route method
 * calls one MainActivity loader. The AuthProvider's signed-in state decides between the real
 * screen and the sign-in flow for the camera, signin and deal routes.
 */
package com.dallatec.close5.managers;

import android.os.Bundle;

import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.main.MainActivity;

public class RouteManager {

    /**
     * Queried on every routing call rather than cached, so a sign-in between two calls changes
     * which screen the second one opens.
     */
    private AuthProvider provider;

    public RouteManager(AuthProvider authProvider) {
        provider = authProvider;
    }

    /**
     * The url must be non-null and at least two characters long, or substring throws. The first
     * two characters are dropped whatever they are, so for example "//profile" becomes "profile".
     */
    public void manageRedirections(String url, MainActivity context) {
        String selectedUriString = url.substring(2);
        // Only bare keywords match here; any string with a path segment falls through to the
        // default branch.
        switch (selectedUriString) {
            case "navigation":
                routeNavigation(context);
                break;
            case "discover":
                routeDiscover(context);
                break;
            case "search":
                routeSearch(context);
                break;
            case "camera":
                routeNewItem(context);
                break;
            case "profile":
                routeProfile(context);
                break;
            case "signin":
                routeSignIn(context);
                break;
            case "signup":
                routeSignUp(context);
                break;
            case "selling":
                routeSelling(context);
                break;
            case "buying":
                routeBuying(context);
                break;
            case "review":
                routeReview(context);
                break;
            default: {
                // The substring checks run in this order and the first keyword found anywhere in
                // the string wins. For example "items/42" gives routeItem("42"). "categories/x"
                // does not contain "category", so it reaches the plural branch. A string matching
                // none of them does nothing.
                if (selectedUriString.contains("items")) {
                    String itemId = selectedUriString.replaceFirst("items/", "");
                    routeItem(itemId, context);
                }
                else if (selectedUriString.contains("users")) {
                    String userId = selectedUriString.replaceFirst("users/", "");
                    routeUser(userId, context);
                }
                else if (selectedUriString.contains("category")) {
                    String category = selectedUriString.replaceFirst("category/", "");
                    routeSearchCategory(category, context);
                }
                else if (selectedUriString.contains("categories")) {
                    String categories = selectedUriString.replaceFirst("categories/", "");
                    routeSearchCategories(categories, context);
                }
                else if (selectedUriString.contains("search")) {
                    String searchString = selectedUriString.replaceFirst("search/", "");
                    routeSearchTerm(searchString, context);
                }
                else if (selectedUriString.contains("deals")) {
                    // For example "deals/7/x/9/options" splits to ["7","x","9","options"], giving
                    // item "7", buyer "9" and isOptions true. The second segment is not used.
                    String[] splitArray = selectedUriString.replaceFirst("deals/", "").split("/");
                    // A deal path with fewer than three segments is ignored without any
                    // navigation.
                    if (splitArray.length >= 3) {
                        routeDeal(splitArray[0], splitArray[2], selectedUriString.contains("options"), context);
                    }
                }
            }
            break;
        }
    }

    private void routeNavigation(MainActivity context) {
        context.navigationDrawerFragment.openNavigationDrawer();
    }

    /**
     * A signed-in user with both ids opens the item screen with the buyer and the options flag.
     * Otherwise it falls back to the plain item view, which itself does nothing for a null or
     * empty id.
     */
    public void routeDeal(String itemId, String buyerId, boolean isOptions, MainActivity context) {

        if (provider.isUserAuthed() && itemId != null && buyerId != null) {
            Close5Item item = new Close5Item();
            item.id = itemId;
            context.loadItemActivity(item, buyerId, isOptions);
        }
        else {
            routeItem(itemId, context);
        }
    }

    private void routeSignUp(MainActivity context) {
        context.loadMeFragment(0);
    }

    /**
     * The singular and plural category routes build the same bundle, with the value stored under
     * both "category" and "uri_host_path".
     */
    private void routeSearchCategory(String category, MainActivity context) {
        routeSearchCategories(category, context);
    }

    private void routeSearchCategories(String categories, MainActivity context) {
        Bundle bundle = new Bundle(2);
        bundle.putString("category", categories);
        bundle.putString("uri_host_path", categories);
        context.loadSearchFragment(bundle, null);
    }

    /**
     * This uses the same bundle shape as the category search, keyed "searchstring" instead of
     * "category".
     */
    private void routeSearchTerm(String searchString, MainActivity context) {
        Bundle bundle = new Bundle(2);
        bundle.putString("searchstring", searchString);
        bundle.putString("uri_host_path", searchString);
        context.loadSearchFragment(bundle, null);
    }

    /**
     * A null or empty id is ignored. The profile activity is passed null as its first argument and
     * the id as its second.
     */
    public void routeUser(String userId, MainActivity context) {
        if (userId != null && !userId.isEmpty()) {
            context.loadProfileActivity(null, userId);
        }
    }

    public void routeItem(String itemId, MainActivity context) {
        if (itemId != null && !itemId.isEmpty()) {
            Close5Item item = new Close5Item();
            item.id = itemId;
            context.loadItemActivity(item);
        }
    }

    private void routeReview(MainActivity context) {
        Utils.LoadPlayStoreRating(context);
    }

    private void routeBuying(MainActivity context) {
        context.loadMeFragment(0);
    }

    private void routeSelling(MainActivity context) {
        context.loadSellingFragment(false, null);
    }

    /**
     * A user who is already signed in is sent to the me fragment instead of the sign-in screen.
     */
    private void routeSignIn(MainActivity context) {
        if (provider.isUserAuthed()) {
            context.loadMeFragment(0);
        }
        else {
            context.loadSignInFragment(new Bundle());
        }
    }

    private void routeProfile(MainActivity context) {
        context.loadMeFragment(0);
    }

    /**
     * The tracker's current screen is set before the activity is launched. A signed-out user gets
     * the sign-in fragment with the "newitem" argument instead.
     */
    private void routeNewItem(MainActivity context) {
        if (provider.isUserAuthed()) {
            GATracker.setCurrentScreen("PostAd_StageHomepage");
            context.loadNewItemActivity();
        }
        else {
            context.loadSignInFragment("newitem");
        }
    }

    /**
     * Opens the results screen with an empty query string and a null second argument.
     */
    private void routeSearch(MainActivity context) {
        context.loadSearchResultsActivity("", null);
    }

    private void routeDiscover(MainActivity context) {
    }
}
