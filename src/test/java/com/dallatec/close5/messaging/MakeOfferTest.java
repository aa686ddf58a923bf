/*
 * Drives an offer end to end under Robolectric against a stub server. A chat opened with the
 * make-offer flag starts the offer screen for a result. The offer screen keeps a price under the
 * item's minimum and accepts one above it, and its result is fed back into the chat. The chat must
 * then show the offer as its only message. The seller, signed in separately on the stub server,
 * must see one conversation for the item, flagged as holding an offer of the same amount.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.R;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 29: a buyer's offer on an item with a minimum goes through the offer screen into the chat. */
@RunWith(RobolectricTestRunner.class)
public class MakeOfferTest {

    /**
     * A class rule, so one stub server is applied around the whole class and shared by its test.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void offerBelowAskingIsRefusedThenOfferReachesSeller() throws Exception {
        AppSession.signIn("bruno@example.com", "bruno123");
        // The item is fetched through the app's own item service and blocked on, so the chat gets
        // the item as the server stores it.
        Close5Item bike = Close5Application.getApp().getDataComponents().itemService().getItem("bike1").toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.MAKE_OFFER_EXTRA, true).putExtra(ChatActivity.ITEM_EXTRA, bike);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        // The chat must start the offer screen for a result by itself during setup. The recorded
        // intent is reused both to build that screen and to route its result back.
        ShadowActivity.IntentForResult offerIntent = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MakeOfferActivity.class.getName(), offerIntent.intent.getComponent().getClassName());
        MakeOfferActivity offer = Robolectric.buildActivity(MakeOfferActivity.class, offerIntent.intent).setup().get();
        // 250 is the minimum the offer screen reports for this item; the price checks below are
        // judged against it.
        assertEquals("The seller accepts offers from 250.",
                ((TextView) offer.findViewById(R.id.price_description_id)).getText().toString());
        EditText price = (EditText) offer.findViewById(R.id.price_edit_text_id);
        price.setText("150");
        offer.findViewById(R.id.button_make_offer_id).performClick();
        // 150 is under the minimum of 250, so the tap must leave the offer screen open.
        assertFalse(offer.isFinishing());
        // Six digits, typed one key at a time.
        price.setText("");
        for (char digit : "123456".toCharArray()) {
            price.append(String.valueOf(digit));
        }
        // The field regroups digits as they arrive, so six single keys end up reading 123,456.
        assertEquals("123,456", price.getText().toString());
        price.setText("1234");
        assertEquals("1,234", price.getText().toString());
        // 1,234 meets the minimum, so this tap finishes the screen. The price extra carries the
        // plain digits "1234" without the comma.
        offer.findViewById(R.id.button_make_offer_id).performClick();
        assertTrue(offer.isFinishing());
        assertEquals(MakeOfferActivity.RESULT_CODE, shadowOf(offer).getResultCode());
        assertEquals("1234", shadowOf(offer).getResultIntent().getStringExtra(MakeOfferActivity.PRICE_EXTRA));

        // Hands the offer screen's code and data to the chat as the result for the same request
        // intent.
        shadowOf(chat).receiveResult(offerIntent.intent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        // Sending is not finished when receiveResult returns, so the test polls until the list
        // shows exactly one message.
        Idle.until(() -> Chats.shown(messages).size() == 1);
        assertEquals("[Bruno offered $1234]", Chats.shown(messages).toString());
        String alice = server.signIn("alice@example.com", "alice123");
        // Polls the seller's conversations for the item on the server until the offer has arrived
        // there as well.
        Idle.until(() -> server.api("GET", "/conversations/items/bike1", null, alice).path("rows").size() == 1);
        JsonNode row = server.api("GET", "/conversations/items/bike1", null, alice).path("rows").get(0);
        assertTrue(row.path("hasOffer").asBoolean());
        assertEquals(1234, row.path("lastMessage").path("amount").asInt());
    }
}
