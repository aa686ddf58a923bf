/*
 * Checks that a buyer's message and offer, posted straight to the stub server under the buyer's
 * account, reach the signed-in user's message center. The main screen is opened on the messages
 * tab. The test waits for the first child fragment's list to hold one faded-in row that names the
 * buyer and ends with the offer, and for the drawer's Messages badge to read 1. Tapping the row
 * must start the chat and hide the badge. The chat built from that start intent must show both
 * messages in order.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.messagecenter.MessageCenterFragment;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 27: the seller's message center lists a buyer's message and offer; a row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void buyersOfferReachesSellersMessageCenterAndChat() throws Exception {
        String alice = server.signIn("alice@example.com", "alice123");
        // Fetches the conversation for this item and buyer; both sends below go into it, the
        // second as an offer with an amount of 70.
        JsonNode conversation = server.api("GET", "/v2/conversations/items?itemId=phones1&buyerId=alice", null, alice);
        Chats.send(server, alice, conversation, "message", "Is it still available?", 0);
        Chats.send(server, alice, conversation, "offer", "Alice offered $70", 70);
        AppSession.signIn("bruno@example.com", "bruno123");

        // nav_item_key 2 selects the messages tab, the same index the badge helper reads in the
        // drawer list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("nav_item_key", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // allTab is null until the message center, its first child fragment and that child's view
        // all exist, so the null check comes before counting rows.
        Idle.until(() -> allTab(main) != null && allTab(main).getChildCount() == 1);
        RecyclerView list = allTab(main);
        Idle.until(() -> list.getAlpha() == 1f); // faded in, not only in the view tree
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.replies_username_id)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.replies_last_message_id)).getText().toString().endsWith("Alice offered $70"));
        Idle.until(() -> badge(main).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(main).getText().toString());
        // the drawer and the message center each ask for the list; a later answer, asked for before
        // the tap, would store the conversation unread again
        Idle.forMillis(1000);

        list.getChildAt(0).findViewById(R.id.reply_layout_id).performClick();
        Intent chatIntent = Chats.started(main, ChatActivity.class);
        // After the tap the unread count must fall to zero, which the drawer shows by hiding the
        // badge.
        Idle.until(() -> badge(main).getVisibility() == View.GONE);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        Idle.until(() -> Chats.shown(messages).size() == 2);
        assertEquals("[Is it still available?, Alice offered $70]", Chats.shown(messages).toString());
    }

    /** The unread count on the drawer's Messages row. */
    static TextView badge(MainActivity main) {
        // Child 2 of the drawer list is the Messages row. getChildAt counts only laid-out
        // children, so this relies on that row being on screen.
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list_view);
        return (TextView) drawer.getChildAt(2).findViewById(R.id.nav_drawer_row_badge);
    }

    static RecyclerView allTab(MainActivity main) {
        // The message center is looked up by a tag equal to its simple class name. Its first child
        // fragment is taken as the list of all conversations.
        Fragment center = main.getSupportFragmentManager().findFragmentByTag(MessageCenterFragment.class.getSimpleName());
        if (center == null || center.getChildFragmentManager().getFragments() == null
                || center.getChildFragmentManager().getFragments().isEmpty()) {
            // Null rather than an exception while any part is missing, so Idle.until can keep
            // polling.
            return null;
        }
        Fragment all = center.getChildFragmentManager().getFragments().get(0);
        return all.getView() == null ? null : (RecyclerView) all.getView().findViewById(R.id.replies_list_id);
    }
}
