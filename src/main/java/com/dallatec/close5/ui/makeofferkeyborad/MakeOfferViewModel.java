/*
 * Chooses the price description and checks offers for a MakeOfferView, reporting each result
 * through the view's callbacks rather than through return values. Each method's effect therefore
 * happens inside the view before the method returns.
 */
package com.dallatec.close5.ui.makeofferkeyborad;

import android.support.annotation.NonNull;

import com.dallatec.close5.Utils;

public class MakeOfferViewModel {

    private MakeOfferView makeOfferView;

    public MakeOfferViewModel(@NonNull MakeOfferView makeOfferView) {
        this.makeOfferView = makeOfferView;
    }

    public void loadDesc(int itemPrice, boolean isMinOfferSet, String itemPriceBestOfferDesc, String itemPriceMinimumDesc, String itemPriceDesc, String itemPriceFreeDesc) {

        String descripString;
        // 0 and -1 are price sentinels for a free item and a best-offer item. Any other price is
        // formatted and appended to the minimum or plain text, followed by a period.
        if (itemPrice == 0) {
            descripString = itemPriceFreeDesc;
        } else if (itemPrice == -1) {
            descripString = itemPriceBestOfferDesc;
        } else {
            if (isMinOfferSet)
                descripString = itemPriceMinimumDesc
                        + Utils.getFormattedPrice(itemPrice) + ".";
            else
                descripString = itemPriceDesc
                        + Utils.getFormattedPrice(itemPrice) + ".";
        }
        makeOfferView.getPriceDesc(descripString);
    }

    public void loadOffer(String userResponse) {
        String offer;

        // An empty field is submitted as a zero offer, so getOffer always receives a non-empty
        // string.
        if (userResponse.equals("") || userResponse.equals("0"))
            offer = "0";
        else
            offer = userResponse;

        makeOfferView.getOffer(offer);
    }

    public void checkMinOffer(boolean isMinOfferSet, String offer, int itemPrice) {
        boolean minOfferMet;

        if (isMinOfferSet) {
            // An offer equal to the price passes: with itemPrice 50, "50" meets the minimum and
            // "45" does not. Without a minimum every offer, "0" included, is accepted.
            int offerPrice = Integer.parseInt(offer.replaceAll(",", ""));
            if (offerPrice < itemPrice) {
                minOfferMet = false;
            } else {
                minOfferMet = true;
            }
        } else {
            minOfferMet = true;
        }
        makeOfferView.isMinOfferMet(minOfferMet);
    }

    public interface MakeOfferView {
        void getPriceDesc(String priceDesc);
        void getOffer(String offer);
        void isMinOfferMet(boolean isMinOfferSet);
    }
}
