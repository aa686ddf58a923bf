/*
 * Exercises the followers and following list screen against the stub server. The first test opens
 * the signed-in user's following list from their own profile and checks the single row. It opens
 * that row's profile, then unfollows from the row and checks the empty state, the server's
 * following list and the newest recorded event. The second test opens a followers list directly
 * through intent extras, follows back the one follower, and confirms the change on the server.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.FollowersActivity;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 35: who follows a user and whom they follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowersTest {

    /**
     * Built once for the class, so both tests share one server.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    @Test
    public void followingFromTheOwnProfileUnfollowAndOpenARow() throws Exception {
        AppSession.signIn("alice@example.com", "alice123");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", "alice");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, own).setup().get();
        // The name text filling in marks the profile as loaded before the following button is
        // clicked.
        Idle.until(() -> Screens.text(profile, R.id.user_name).length() > 0);
        profile.findViewById(R.id.following_button).performClick();
        FollowersActivity following = Screens.next(profile, FollowersActivity.class);
        ListView list = (ListView) following.findViewById(R.id.followers_list_view);
        // Rows arrive after a server call, so the test waits for exactly one bound row before
        // reading it.
        Idle.until(() -> list.getChildCount() == 1);
        assertEquals("Bruno", Screens.text(list.getChildAt(0), R.id.title_text_view));

        // The row's whole view opens the profile and passes a parcelled light user, whose id is
        // checked rather than a plain string extra.
        list.getChildAt(0).findViewById(R.id.entireView).performClick();
        Intent bruno = Screens.started(following, UserProfileActivity.class);
        assertEquals("bruno", ((LightUser) bruno.getParcelableExtra("light_user")).userId);

        // A user already followed is offered Unfollow; removing the only row switches the screen
        // to its no-follower placeholder.
        assertEquals("Unfollow", Screens.text(list.getChildAt(0), R.id.follow_button));
        list.getChildAt(0).findViewById(R.id.follow_button).performClick();
        Idle.until(() -> following.findViewById(R.id.no_follower).getVisibility() == View.VISIBLE);
        assertEquals("Not following anyone yet", Screens.text(following, R.id.no_follow_title));
        String token = server.signIn("alice@example.com", "alice123");
        // An empty rows array confirms the unfollow reached the server, not just the list.
        assertEquals(0, server.api("GET", "/v2/following/?userId=alice", null, token).get("rows").size());
        JsonNode events = server.records("events");
        // Only the newest recorded event is checked, so any events logged before it do not matter.
        assertEquals("Unfollow", events.get(events.size() - 1).path("body").path("name").asText());
    }

    @Test
    public void followersOfAnotherUserFollowBack() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        // The user id, the isMyProfile flag and the type extra choose whose list opens and which
        // of the two lists it is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersActivity.class)
                .putExtra("user_id", "bruno").putExtra("isMyProfile", true).putExtra("type", "followers");
        FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
        ListView list = (ListView) followers.findViewById(R.id.followers_list_view);
        Idle.until(() -> list.getChildCount() == 1);
        assertEquals("Follow", Screens.text(list.getChildAt(0), R.id.follow_button));
        list.getChildAt(0).findViewById(R.id.follow_button).performClick();
        // The label flips only after the server answers, so the test waits on the text rather than
        // asserting right after the click.
        Idle.until(() -> Screens.text(list.getChildAt(0), R.id.follow_button).equals("Unfollow"));
        String token = server.signIn("bruno@example.com", "bruno123");
        // The first row of the following list must be the follower who was just followed back.
        assertEquals("alice", server.api("GET", "/v2/following/?userId=bruno", null, token).get("rows").get(0).get("id").asText());
    }
}
