/*
 * Checks that starting the app posts a "Launch" event to the stub server and that the app's
 * tracker records hits for the launch and for the drawer's Messages row. Tracker hits are found by
 * scanning the log lines under the "Tracker" tag, not through any server record.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallatec.close5.Idle;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.main.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 11: the start's "Launch" reaches the server's event log, and the app's events its GA tracker. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** The hits the GA tracker recorded (its stand-in logs each one). */
    private static boolean hit(String... parameters) {
        // A hit matches only when one single log line holds every given parameter; parameters
        // spread over several lines do not match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            boolean all = true;
            for (String parameter : parameters) {
                all &= item.msg.contains(parameter);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartAndTheDrawerAreLogged() throws Exception {
        MainActivity main = Screens.start();
        // The event reaches the server asynchronously, so the test waits for a first record before
        // reading it.
        Idle.until(() -> server.records("events").size() > 0);
        JsonNode launch = server.records("events").get(0).get("body");
        assertEquals("Launch", launch.get("name").asText());
        // On this first start the count is 1, and the matching tracker hit carries custom
        // dimension 23 as 0.
        assertEquals(1, launch.get("Launch Count").asInt());
        assertTrue(hit("&ea=AppLaunch", "&ec=Launch", "&cd23=0"));

        // Tapping the Messages row must add its own navigation hit.
        Screens.tapDrawerRow(main, Screens.DRAWER_MESSAGES);
        assertTrue(hit("&ea=NavMessages", "&ec=Messages"));
    }
}
