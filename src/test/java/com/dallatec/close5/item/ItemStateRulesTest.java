/*
 * Pins down which single ItemDetailViewModel presenter callback an item's state, offers, deals and
 * the viewer's id select, with no screen and no server. Each case parses a JSON item with the
 * app's own mapper, hands it to a subclass that reaches retrievedItem, and records the names of
 * the presenter methods called through a dynamic proxy. showItem is left out of the record, so the
 * result is the comma-joined list of other callbacks: one name for one callback, "" for none,
 * "a,b" for two.
 */
package com.dallatec.close5.item;

import static org.junit.Assert.assertEquals;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel;
import com.dallatec.close5.ui.itemdetail.ItemDetailViewModel.ItemDetailPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The rule the detail screen's buttons rest on: an item's state and the viewer pick one presenter
 * callback (seller, buyer or visitor; for sale, sold or finalized; no longer for sale).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemStateRulesTest {

    /** The view model as the screen makes it, handed an item as its load would hand it. */
    static class Loaded extends ItemDetailViewModel {
        Loaded(ItemDetailPresenter presenter, String viewerId) {
            super(presenter, viewerId);
        }

        /**
         * Feeds the item straight to the load callback, with an empty User as the second argument.
         */
        void deliver(Close5Item item) {
            retrievedItem(item, new User());
        }
    }

    static String callback(String viewerId, String itemJson) throws Exception {
        // Cases are written with single quotes and turned into double quotes here, so no case text
        // can hold an apostrophe.
        Close5Item item = Close5Application.getApp().getDataComponents().mapper()
                .readValue(itemJson.replace('\'', '"'), Close5Item.class);
        List<String> calls = new ArrayList<>();
        // Every call on the proxy goes to the lambda, which returns null for all methods.
        ItemDetailPresenter presenter = (ItemDetailPresenter) Proxy.newProxyInstance(ItemDetailPresenter.class.getClassLoader(),
                new Class[] {ItemDetailPresenter.class}, (proxy, method, args) -> {
                    // showItem is dropped so only the state-dependent callback is left to compare.
                    if (!method.getName().equals("showItem")) {
                        calls.add(method.getName());
                    }
                    return null;
                });
        new Loaded(presenter, viewerId).deliver(item);
        // One call gives e.g. "onSellerSold"; no call gives "".
        return String.join(",", calls);
    }

    static String item(String state, String more) {
        // The owner id is fixed; the more argument starts with a comma and repeats offers or deals
        // after the empty defaults, and the assertions rely on the repeated key being the one
        // kept.
        return "{'id':'i1','state':'" + state + "','owner':{'id':'sam'},'offers':[],'deals':[]" + more + "}";
    }

    @Test
    public void stateAndViewerPickOneCallback() throws Exception {
        // A viewer whose id equals the owner's id is the seller.
        assertEquals("onSellerForSale", callback("sam", item("for-sale", "")));
        // An empty viewer id is treated as a visitor.
        assertEquals("onVisitorForSale", callback("", item("for-sale", "")));
        // A viewer who holds an offer on the item is its buyer; anyone else, as on the next line,
        // stays a visitor.
        assertEquals("onBuyerForSale", callback("bob", item("for-sale", ",'offers':[{'buyer':{'id':'bob'},'state':'offer'}]")));
        assertEquals("onVisitorForSale", callback("eve", item("for-sale", ",'offers':[{'buyer':{'id':'bob'},'state':'offer'}]")));

        assertEquals("onSellerSold", callback("sam", item("sold", "")));
        // Among sold items, a finalized deal turns the seller's callback into onSellerFinalized.
        assertEquals("onSellerFinalized", callback("sam", item("sold", ",'deals':[{'buyer':{'id':'bob'},'state':'finalized'}]")));
        assertEquals("onBuyerSold", callback("bob", item("sold", ",'deals':[{'buyer':{'id':'bob'},'state':'chat'}]")));
        // A finalized deal yields onBuyerFinalized even for a viewer other than the deal's buyer,
        // whereas a finalized offer on the next line yields onVisitorFinalized.
        assertEquals("onBuyerFinalized", callback("eve", item("sold", ",'deals':[{'buyer':{'id':'bob'},'state':'finalized'}]")));
        assertEquals("onVisitorFinalized", callback("eve", item("sold", ",'offers':[{'buyer':{'id':'bob'},'state':'finalized'}]")));
        assertEquals("onVisitorSold", callback("eve", item("sold", "")));

        // Removed and tos states both give onNoLongerForSale whoever views; expired gives no
        // callback at all.
        assertEquals("onNoLongerForSale", callback("eve", item("removed", "")));
        assertEquals("onNoLongerForSale", callback("sam", item("tos", "")));
        assertEquals("", callback("eve", item("expired", "")));
    }
}
