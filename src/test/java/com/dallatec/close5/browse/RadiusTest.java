/*
 * Opens the location screen with no place given and checks how its radius text follows the map.
 * Each zoom goes through moveCamera and an idle step, after which the radius text is read back as
 * whole miles. The checks cover the 50-mile default, halving per zoom level, snapping at the zoom
 * limits, and a radius picked from the dialog list.
 */
package com.dallatec.close5.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The radius on the location screen: from the map's zoom, kept within 1 to 50 miles, or picked. */
@RunWith(RobolectricTestRunner.class)
public class RadiusTest {

    @Rule
    public final Browse.Screens screens = new Browse.Screens();

    @Test
    public void radiusFollowsTheZoomWithinOneToFiftyMiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelectLocationActivity select = screens.open(SelectLocationActivity.class,
                new Intent(app, SelectLocationActivity.class));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) select.findViewById(R.id.map_container)).getMapAsync(m -> map[0] = m);
        Idle.forMillis(0);
        TextView radius = (TextView) select.findViewById(R.id.distance_text_view);
        // With no extras in the Intent, the screen starts at 50 miles.
        assertEquals("50 miles", radius.getText().toString());

        zoomTo(map[0], 11);
        int atEleven = miles(radius);
        zoomTo(map[0], 12);
        int atTwelve = miles(radius);
        // Zoom 11 sits between the limits, so clamping cannot mask the halving check; e.g. 14
        // miles at 11 should give about 7 at 12, with a tolerance of 1 for whole-mile rounding.
        assertTrue(atEleven > 1 && atEleven < 50);
        // One zoom level in shows half the ground.
        assertEquals(atEleven / 2.0, atTwelve, 1.0);

        // Past the zoom limits the map snaps back to them.
        zoomTo(map[0], 16);
        // Zoom 16 is past the closest zoom allowed, so the radius rests at 1 mile.
        assertEquals("1 miles", radius.getText().toString());
        zoomTo(map[0], 8.7f);
        int widest = miles(radius);
        zoomTo(map[0], 12);
        zoomTo(map[0], 5);
        // Zoom 5 must snap to the same widest zoom reached at 8.7; passing through 12 first keeps
        // a stale value from passing.
        assertEquals(widest, miles(radius));
        assertTrue(widest <= 50);

        // A radius picked from the list stays while the map moves to show it.
        select.findViewById(R.id.distance_table_row).performClick();
        ListView radii = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.radius_list_view);
        // Index 3 in the radius list is 25 miles, and that value must stay after the map moves.
        radii.performItemClick(radii.getChildAt(3), 3, 3);
        Idle.forMillis(0);
        assertEquals("25 miles", radius.getText().toString());
    }

    private static void zoomTo(GoogleMap map, float zoom) throws Exception {
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        Idle.forMillis(0);
    }

    private static int miles(TextView radius) {
        // Strips the " miles" suffix, which "1 miles" also carries, and parses the rest as an int.
        return Integer.parseInt(radius.getText().toString().replace(" miles", ""));
    }
}
