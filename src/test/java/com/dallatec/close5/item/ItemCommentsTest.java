/*
 * Covers an item's comment list as a signed-in commenter sees it, against the stub server. The
 * test reaches the comments screen the way a user does: it opens desk1's detail through
 * ItemDetailTest.open, taps the comments card, and builds the activity from the intent that tap
 * started. It checks row content and layout, deletes the viewer's own comment, and confirms on the
 * server side. It then signs in as the seller directly on the server and deletes the remaining
 * comment, which the screen must pick up through its poll.
 */
package com.dallatec.close5.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.customtabs.CustomTabsService;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 21: an item's public comments, opened from its detail screen: the list, deleting one's own
 * comment, and the poll that follows other users' changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemCommentsTest {

    /**
     * Shared by the class. There is no reset here, so the test relies on the stub's starting
     * comments for desk1.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /**
     * Row indexes are positions among the list's current child views.
     */
    static String commentText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.comment_text_view)).getText().toString();
    }

    @Test
    public void commenterSeesTheCommentsDeletesHisOwnAndFollowsTheSellersDelete() throws Exception {
        // Repeats what ItemDetailTest's setUp does, since that setup does not run for this class.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // Signs the app itself in. server.signIn further down only returns a token for direct API
        // calls.
        AppSession.signIn("bruno@example.com", "bruno123");
        ItemDetailActivity detail = ItemDetailTest.open("desk1");
        detail.findViewById(R.id.cardview_item_comments).performClick();
        // Passes over activities started earlier and returns the comments screen's intent.
        Intent intent = ItemDetailTest.started(ItemCommentsActivity.class.getName());
        Activity comments = Robolectric.buildActivity(ItemCommentsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comments_list_view);
        // Comments load asynchronously. The stub holds two for desk1.
        Idle.until(() -> list.getChildCount() == 2);
        assertEquals("Yes, pick it up any evening.", commentText(list, 0));
        // the seller's comment on the left with her photo, the viewer's own on the right
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lin_comment_image).getVisibility());
        assertEquals("Is the desk still available?", commentText(list, 1));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lin_comment_image).getVisibility());
        // Relative age rendered from the stub comment's creation time.
        assertEquals("1 hr. ago", ((TextView) list.getChildAt(1).findViewById(R.id.date_text_view)).getText().toString());

        // a long press on his own comment deletes it after a confirmation
        list.getChildAt(1).performLongClick();
        // The long press shows a confirmation. Its positive button performs the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> list.getChildCount() == 1);
        assertEquals("Yes, pick it up any evening.", commentText(list, 0));
        assertEquals("Message Deleted", ShadowToast.getTextOfLatestToast());
        // A token for the seller, passed as the last argument so the API calls run as her.
        String alice = server.signIn("alice@example.com", "alice123");
        // The server confirms the delete reached it: one row is left.
        JsonNode rows = server.api("GET", "/v2/comments?itemId=desk1", null, alice).get("rows");
        assertEquals(1, rows.size());

        // the seller deletes the last comment elsewhere: the next poll shows none left
        server.api("DELETE", "/comments/desk1/" + rows.get(0).get("id").asText(), null, alice);
        // Nothing is clicked here. The screen has to notice the delete on its own poll, which both
        // shows the empty view and clears the list.
        Idle.until(() -> comments.findViewById(R.id.no_comments).getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }
}
