/*
 * Turns an item's state and the viewer's user id into a view-state string, then routes that string
 * to one presenter callback. processState picks the viewer's role (seller, buyer or visitor) from
 * ownership, offers, private chat and sale finalization. callPresenterFunctionFromState accepts
 * every string processState can return except "unknown", which triggers no callback.
 */
package com.dallatec.close5.ui.itemdetail;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.model.Close5Item;

public class ItemDetailStatusManager {

    /**
     * Returns null when the item's state or userId is null. Example: for state "sold", a viewer
     * who is not the owner, an unfinalized sale and a viewer in private chat, the result is
     * "buyer_sold".
     */
    String processState(Close5Item item, String userId) {
        String viewState = null;
        if (item.getState() != null && userId != null) {
            try {
                switch (item.getState()) {
                    case "sold":
                        if (item.isOwner(userId)) {
                            viewState = item.saleIsFinalized() ? "seller_finalized" : "seller_sold";
                        } else if (item.saleIsFinalized()){
                            viewState = "buyer_finalized";
                        } else if (item.userIsInPrivateChat(userId)) {
                            viewState = "buyer_sold";
                        } else {
                            // Visitors get a separate isSaleFinalizedForVisitor test, because
                            // saleIsFinalized() is already known to be false on this branch.
                            viewState = item.isSaleFinalizedForVisitor() ? "visitor_finalized" : "visitor_sold";
                        }
                        break;
                    case "for-sale":
                        if (item.isOwner(userId)) {
                            viewState = "seller_for_sale";
                        } else if (item.userHasMadeOffer(userId, "offer")) {
                            viewState = "buyer_for_sale";
                        } else {
                            viewState = "visitor_for_sale";
                        }
                        break;
                    case "removed":
                    case "tos":
                        viewState = "no_longer_for_sale";
                        break;
                    // Any other state string maps to "unknown", including case variants of the
                    // listed ones, because a String switch is case-sensitive.
                    default:
                        viewState = "unknown";
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the item checks are logged to Crittercism and swallowed, so the
                // result becomes "unknown" instead of the exception propagating.
                Crittercism.logHandledException(e);
                viewState = "unknown";
            }
        }
        return viewState;
    }

    public void callPresenterFunctionFromState(String viewState, ItemDetailViewModel.ItemDetailPresenter presenter) {
        // Null inputs, "unknown" and any unlisted string match no case, so no presenter method is
        // called.
        if (presenter != null && viewState != null) {
            switch (viewState) {
                // State: VISITOR FOR_SALE view
                case "visitor_for_sale":
                    presenter.onVisitorForSale();
                    break;
                // State: BUYER FOR_SALE view
                case "buyer_for_sale":
                    presenter.onBuyerForSale();
                    break;
                // State: SELLER FOR_SALE view
                case "seller_for_sale":
                    presenter.onSellerForSale();
                    break;

                // State: VISITOR SOLD view
                case "visitor_sold":
                    presenter.onVisitorSold();
                    break;

                // State: BUYER SOLD view
                case "buyer_sold":
                    presenter.onBuyerSold();
                    break;

                // State: SELLER SOLD view
                case "seller_sold":
                    presenter.onSellerSold();
                    break;

                // State: VISITOR FINALIZED view
                case "visitor_finalized":
                    presenter.onVisitorFinalized();
                    break;

                // State: BUYER FINALIZED view
                case "buyer_finalized":
                    presenter.onBuyerFinalized();
                    break;

                // State: SELLER FINALIZED view
                case "seller_finalized":
                    presenter.onSellerFinalized();
                    break;

                // State: NO LONGER FOR SALE view
                case "no_longer_for_sale":
                    presenter.onNoLongerForSale();
                    break;
            }
        }
    }
}
