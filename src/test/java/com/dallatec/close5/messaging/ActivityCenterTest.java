/*
 * Seeds the stub server through its API, as two other users' apps would, with a like (a watcher on
 * the viewer's listing) and a follow of the viewer, then opens the activity center for the
 * signed-in viewer. The test checks the two rows' texts and that tapping each starts the right
 * screen with the right id, caught by Chats.started. Rows are read by laid-out child index, so row
 * 0 is the topmost shown row.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.useractivitycenter.UserActivityCenterActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 31: the activity center lists who followed the user and liked the user's items. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void followAndLikeShowAndOpenProfileAndItem() throws Exception {
        // server.signIn returns a token that the following api calls send as that user.
        String carla = server.signIn("carla@example.com", "carla123");
        server.api("POST", "/items/desk1/watchers", "{}", carla);
        String bruno = server.signIn("bruno@example.com", "bruno123");
        // Form-encoded body listing the users to follow, here the viewer.
        server.api("PUT", "/users/bruno/follow", "userIds[0]=alice", bruno);
        // The app's own session, separate from the tokens the test uses on the server.
        AppSession.signIn("alice@example.com", "alice123");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityCenterActivity.class).putExtra("UserId", "alice");
        UserActivityCenterActivity screen = Robolectric.buildActivity(UserActivityCenterActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.user_activity_recycler_view);
        // Waits until both entries are laid out as rows.
        Idle.until(() -> list.getChildCount() == 2);
        assertEquals("Bruno followed you", text(list, 0));
        // Only the prefix is fixed; the failure message shows the whole text.
        assertTrue(text(list, 1), text(list, 1).startsWith("Carla "));

        list.getChildAt(0).findViewById(R.id.user_activity_item_container).performClick();
        // The follow row opens the follower's profile by its user_id extra.
        assertEquals("bruno", Chats.started(screen, UserProfileActivity.class).getStringExtra("user_id"));
        list.getChildAt(1).findViewById(R.id.user_activity_item_container).performClick();
        // The like row opens the liked item by its itemId extra.
        assertEquals("desk1", Chats.started(screen, ItemDetailActivity.class).getStringExtra("itemId"));
    }

    static String text(RecyclerView list, int row) {
        // getChildAt counts laid-out children, not adapter positions, so this holds only while
        // every row is on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.description_activity_text)).getText().toString();
    }
}
