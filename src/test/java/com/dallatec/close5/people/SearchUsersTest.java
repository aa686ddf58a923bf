/*
 * Drives the find-people flow against a stub server that the whole class shares. It signs in
 * through the app session and opens settings with that user as the "user" extra. It then taps the
 * find-friends row and builds the screen that the tap started. It checks the recommendations list,
 * follows one recommended seller, then searches by text and follows the match. Each follow is
 * confirmed twice: on screen, and by reading the following endpoint with a token fetched from the
 * server directly.
 */
package com.dallatec.close5.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.SearchUsersActivity;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36: find people, from the settings' Find friends row. */
@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest {

    /**
     * As a class rule, one stub server runs for the whole class. Follows made early in the test
     * are therefore still there when later steps read the following list.
     */
    @ClassRule public static final StubServerRule server = new StubServerRule();

    /**
     * Depth-first search that returns the first EditText at or under the given view, checking a
     * view before its children, or null when there is none. It reaches the text box inside the
     * search view without needing that box's id.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check is part of the loop condition, so a plain view ends the loop before
        // any cast to ViewGroup is made.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Signs in to the stub server directly as the same user and joins the followed users' ids with
     * spaces, in the order the server's rows arrive. Two rows give "a b"; an empty list gives ""
     * after trim.
     */
    private String following() throws Exception {
        String token = server.signIn("carla@example.com", "carla123");
        StringBuilder ids = new StringBuilder();
        server.api("GET", "/v2/following/?userId=carla", null, token).get("rows").forEach(u -> ids.append(u.get("id").asText()).append(' '));
        return ids.toString().trim();
    }

    @Test
    public void recommendationsThenSearchAndFollow() throws Exception {
        // The user object returned here is what the settings screen receives as its "user" extra.
        User me = AppSession.signIn("carla@example.com", "carla123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("user", me)).setup().get();
        settings.findViewById(R.id.txt_find_friends).performClick();
        // Screens.next takes the search screen's intent from those the settings screen started,
        // skipping any others, and builds it through setup.
        SearchUsersActivity search = Screens.next(settings, SearchUsersActivity.class);
        RecyclerView recommended = (RecyclerView) search.findViewById(R.id.category_list_view);
        // Waits for the recommendations to load: three children, with a header first and the
        // followed seller's row at index 2.
        Idle.until(() -> recommended.getChildCount() == 3);
        assertEquals("TOP SELLERS", Screens.text(recommended.getChildAt(0), R.id.header_text_view));
        assertEquals("Bruno", Screens.text(recommended.getChildAt(2), R.id.title_text_view));

        // following a recommended seller takes them off the recommendations
        recommended.getChildAt(2).findViewById(R.id.follow_button).performClick();
        // The count falling from three to two shows that the followed row left the list; the
        // server's following list then holds that one id only.
        Idle.until(() -> recommended.getChildCount() == 2);
        assertEquals("bruno", following());

        // Opening the search action shows the search view; its inner text box is found by walking
        // the view tree, then filled and submitted as an IME search action.
        shadowOf(search).clickMenuItem(R.id.action_search);
        EditText query = field(search.findViewById(R.id.search_view));
        query.setText("gre");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The user list may not exist until results arrive, so the wait checks that it exists
        // before casting it and counting its single match.
        Idle.until(() -> search.findViewById(R.id.user_list_view) != null
                && ((ListView) search.findViewById(R.id.user_list_view)).getChildCount() == 1);
        ListView found = (ListView) search.findViewById(R.id.user_list_view);
        assertEquals("Alice Green", Screens.text(found.getChildAt(0), R.id.title_text_view));
        assertEquals("Follow", Screens.text(found.getChildAt(0), R.id.follow_button));
        found.getChildAt(0).findViewById(R.id.follow_button).performClick();
        // The button text changing to Unfollow marks the follow as done; the server's list then
        // holds both followed ids.
        Idle.until(() -> Screens.text(found.getChildAt(0), R.id.follow_button).equals("Unfollow"));
        assertEquals("alice bruno", following());
    }
}
