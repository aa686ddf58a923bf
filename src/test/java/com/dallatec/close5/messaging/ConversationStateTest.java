/*
 * Binds a ConversationViewHolder, inflated from the message-center row layout, to hand-built
 * Conversation objects and reads back its label text, status label and unread dot for each state
 * and for the buyer's and the seller's view. The test class is the holder's listener, with no-op
 * callbacks and choice mode off. One holder is reused across binds, so each bind has to reset
 * every view it sets; the GONE check after earlier VISIBLE ones relies on that. A second test runs
 * ConversationRepository's tab filter over two conversations through RxJava.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dallatec.close5.R;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.conversation.ConversationViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** A conversation row's label and unread dot by the conversation's state and side; the tabs' split. */
@RunWith(RobolectricTestRunner.class)
public class ConversationStateTest implements ConversationViewHolder.ConversationViewHolderListener {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Inflated without a parent and with this class as its listener.
     */
    private final ConversationViewHolder row = new ConversationViewHolder(
            LayoutInflater.from(context).inflate(R.layout.recyclerview_layout_messagecenter, null), this);

    /**
     * Every conversation gets the same first name; only the arguments vary.
     */
    static Conversation conversation(String id, String buyer, String seller, String state, boolean hasOffer, String text) {
        Conversation conversation = new Conversation();
        conversation.id = id;
        conversation.buyerId = buyer;
        conversation.sellerId = seller;
        conversation.state = state;
        conversation.hasOffer = hasOffer;
        conversation.lastMessageText = text;
        conversation.firstName = "Alice";
        return conversation;
    }

    private String bind(Conversation conversation, String me) {
        // Returns the last-message text the holder shows for this viewer.
        row.bind(context, conversation, me, false, false, null);
        return row.lastMessageView.getText().toString();
    }

    @Test
    public void labelAndUnreadDotFollowStateAndSide() {
        Conversation offer = conversation("c1", "alice", "bruno", "for-sale", true, "Alice offered $70");
        // The offer text ends the label, which may carry text before it.
        assertTrue(bind(offer, "bruno").endsWith("Alice offered $70"));
        assertEquals(View.VISIBLE, row.statusLabelId.getVisibility());
        assertEquals(View.VISIBLE, row.readIndicator.getVisibility());
        // Marking it seen by one side hides the dot for that side only; INVISIBLE keeps its space,
        // unlike GONE.
        offer.markSeen("bruno");
        bind(offer, "bruno");
        assertEquals(View.INVISIBLE, row.readIndicator.getVisibility());
        // The other side has not seen it, so its dot stays.
        bind(offer, "alice");
        assertEquals(View.VISIBLE, row.readIndicator.getVisibility());

        // A sold conversation with an offer ends its label with "Item sold".
        assertTrue(bind(conversation("c2", "alice", "bruno", "sold", true, "Alice offered $70"), "bruno").endsWith("Item sold"));
        // A removed listing replaces the whole text.
        assertEquals("This listing was removed", bind(conversation("c3", "alice", "bruno", "removed", false, "Hi"), "bruno"));
        assertEquals("Hi", bind(conversation("c4", "alice", "bruno", "for-sale", false, "Hi"), "bruno"));
        // A plain message must hide the status label that earlier binds had shown.
        assertEquals(View.GONE, row.statusLabelId.getVisibility());
    }

    @Test
    public void tabsSplitConversationsByMySide() {
        ConversationRepository repository = new ConversationRepository();
        List<Conversation> all = Arrays.asList(conversation("buying", "me", "bruno", "for-sale", false, "a"),
                conversation("selling", "carla", "me", "for-sale", false, "b"));
        assertEquals("[buying]", ids(all, repository, "Buying"));
        assertEquals("[selling]", ids(all, repository, "Selling"));
        assertEquals("[buying, selling]", ids(all, repository, "All"));
    }

    static String ids(List<Conversation> all, ConversationRepository repository, String tab) {
        // Filters with the repository's predicate for this viewer and tab and collects the ids,
        // giving e.g. "[buying]".
        return Observable.from(all).filter(repository.getConversationFilterByType("me", tab)).map(c -> c.id)
                .toList().toBlocking().first().toString();
    }

    @Override
    public void onConversationClicked(Conversation conversation, int layoutPosition) {
    }

    @Override
    public boolean getChoiceMode() {
        return false;
    }

    @Override
    public void onLongPressClicked() {
    }
}
