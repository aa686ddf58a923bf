package com.dallatec.close5.browse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** What the browse tests share: the device's place, and reading the screen. */
final class Browse {

    private Browse() {
    }

    /**
     * The device as the tests find it: Chrome's custom-tab service absent, location allowed,
     * a GPS fix at the given place, and the platform geocoder naming it.
     */
    static void deviceAt(double lat, double lon, String locality) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        DeviceGeocoder.answer = Arrays.asList(address);
    }

    /** The platform geocoder of the device: it names every place as deviceAt said. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            return answer;
        }
    }

    /**
     * Opens the app's screens for a test and closes them after it (paused, stopped, destroyed), so
     * that replies still on their way find no window of theirs in the next test.
     */
    static final class Screens extends ExternalResource {
        private final List<ActivityController<?>> open = new ArrayList<>();

        <T extends Activity> T open(Class<T> screen, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            open.add(controller);
            return controller.get();
        }

        @Override
        protected void after() {
            for (int i = open.size() - 1; i >= 0; i--) {
                open.get(i).pause().stop().destroy();
            }
        }
    }

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, id)) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The shown view with this id and text under root (fails if there is none). */
    static TextView withText(View root, int id, String text) {
        for (TextView v : views(root, id)) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root, id));
    }

    private static List<TextView> views(View root, int id) {
        List<TextView> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((v.getId() == id || id == 0) && v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** Opens the drawer of the main screen and taps its row at this position. */
    static void tapDrawerRow(Activity main, int position) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) main.findViewById(R.id.navigation_list_view);
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The prices the home feed's cells show for these rows of a search reply. */
    static List<String> feedPrices(JsonNode reply) {
        List<String> out = new ArrayList<>();
        for (JsonNode row : reply.get("rows")) {
            int price = row.get("price").asInt();
            out.add(price == -1 ? "Best Offer" : price == 0 ? "Free" : "$" + price);
        }
        return out;
    }

    /** The prices the results grid shows for these rows of a search reply. */
    static List<String> gridPrices(JsonNode reply) {
        List<String> out = new ArrayList<>();
        for (JsonNode row : reply.get("rows")) {
            int price = row.get("price").asInt();
            out.add(price == 0 ? "Free" : price == -1 ? "Best offer" : "$" + price + (row.has("minOffer") ? " firm" : ""));
        }
        return out;
    }

    /**
     * A seed user (id = the email's name part) puts count more items up for sale at Redwood City
     * ("description 1" for $1, ...), each with the photo of one of the seller's seed items.
     */
    static void sell(StubServerRule server, String email, String password, String description, int count) throws Exception {
        String token = server.signIn(email, password);
        String photo = null;
        for (JsonNode item : server.api("GET", "/users/" + email.substring(0, email.indexOf('@')) + "/selling", null, token).get("rows")) {
            photo = item.get("imageUrls").get("order").get(0).get("id").asText();
        }
        for (int i = 1; i <= count; i++) {
            server.api("POST", "/v1/items", "{\"description\":\"" + description + " " + i + "\",\"price\":" + i
                    + ",\"lat\":37.4852,\"lon\":-122.2364,\"itemImageIds\":\"" + photo + "\"}", token);
        }
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    /** The activity started last (the main screen may have started the notice before it). */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Class name of the activity started last. */
    static String nextActivity(Activity activity) {
        Intent last = started(activity);
        return last == null || last.getComponent() == null ? String.valueOf(last) : last.getComponent().getClassName();
    }
}
