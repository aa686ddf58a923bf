/*
 * Turns an analytics subject into a sparse map from custom-dimension slot numbers to string
 * values; item objects yield entries and anything else yields an empty map. DispatchedEvent and
 * DispatchedScreen each hold a parser and merge its output into their own dimensions.
 */
package com.dallatec.close5.analytics;

import android.util.SparseArray;

import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.model.Close5Item;

public class DimensionParser {
    /**
     * Matches on the exact runtime class, so a subclass of the item class falls through to the
     * empty branch.
     */
    public SparseArray<String> parseDimension(Object dimenObj) {
        if (dimenObj.getClass().equals(Close5Item.class)) {
            return parseItem((Close5Item)dimenObj);
        } else {
            return new SparseArray<>();
        }
    }

    private SparseArray<String> parseItem(Close5Item item)
    {
        SparseArray<String> dimens = new SparseArray<>();

        dimens.put(Analytics.D_ITEMID, item.getItemId());

        dimens.put(Analytics.D_PRICE, String.valueOf(item.price));

        // the remaining dimensions are only filled in for fully loaded items
        if (item.createdAt == null || item.description == null || item.categories == null){
            return dimens;
        }

        // Dates are written as epoch milliseconds from getTime().
        dimens.put(Analytics.D_CREATEDATE, String.valueOf(item.createdAt.getTime()));

        if (item.updatedAt != null) {
            dimens.put(Analytics.D_PUBDATE, String.valueOf(item.updatedAt.getTime()));
        }

        dimens.put(Analytics.D_NUMIMAGES, String.valueOf(item.photoCount));

        // Records the description's character count, not its text.
        dimens.put(Analytics.D_DESCRIPTION, String.valueOf(item.description.length()));

        dimens.put(Analytics.D_PRICETYPE, getPriceType(item));

        // dimension slots for the category levels
        final int[] catIdx = new int[]{Analytics.D_CATEGORY_TWO, Analytics.D_CATEGORY_THREE, Analytics.D_CATEGORY_FOUR, Analytics.D_CATEGORY_FIVE, Analytics.D_CATEGORY_TEN};

        // Caps the loop at the five slots: an item with seven categories fills all five, and one
        // with two categories fills only the first two slots.
        int max = Math.min(item.categories.size(), catIdx.length);

        for (int i = 0; i < max; i++) {
            String category = item.categories.get(i);
            dimens.put(catIdx[i], category);
        }

        return dimens;
    }

    /**
     * Checks run in order: price -1 gives Best_Offer, 0 gives Free, then a positive minimum offer
     * gives Min_Offer and anything else gives No_Min. For example, price 25 with minOffer 10
     * yields Min_Offer.
     */
    private String getPriceType(Close5Item item) {
        return item.price == -1 ? "Best_Offer" : item.price == 0 ? "Free" :
                item.minOffer.intValue() > 0 ? "Min_Offer" : "No_Min";
    }

}
