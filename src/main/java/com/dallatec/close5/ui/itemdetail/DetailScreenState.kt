/*
 * Defines the string constants that name each item detail screen state, split by viewer role
 * (visitor, buyer, seller) and sale stage, plus a no-longer-for-sale and an unknown state,
 * together with an annotation that restricts marked strings to those constants.
 */
package com.dallatec.close5.ui.itemdetail

import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention

class DetailScreenState {
    companion object {
        const val VISITOR_FOR_SALE = "visitor_for_sale"
        const val VISITOR_SOLD = "visitor_sold"
        const val VISITOR_FINALIZED = "visitor_finalized"
        const val BUYER_FOR_SALE = "buyer_for_sale"
        const val BUYER_SOLD = "buyer_sold"
        const val BUYER_FINALIZED = "buyer_finalized"
        const val SELLER_FOR_SALE = "seller_for_sale"
        const val SELLER_SOLD = "seller_sold"
        const val SELLER_FINALIZED = "seller_finalized"
        const val NO_LONGER_FOR_SALE = "no_longer_for_sale"
        const val UNKNOWN = "unknown"

        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            VISITOR_FOR_SALE,
            VISITOR_SOLD,
            VISITOR_FINALIZED,
            BUYER_FOR_SALE,
            BUYER_SOLD,
            BUYER_FINALIZED,
            SELLER_FOR_SALE,
            SELLER_SOLD,
            SELLER_FINALIZED,
            NO_LONGER_FOR_SALE,
            UNKNOWN
        )
        /**
         * Marking a String field, parameter or return value with this lets Android lint flag any
         * value outside the listed constants; with SOURCE retention the annotation is gone after
         * compilation and costs nothing at runtime.
         */
        annotation class states
    }
}
