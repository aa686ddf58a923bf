/*
 * Unit-tests the offer screen's view model by making the test class its view. Each callback stores
 * what it was given in a field, and each test calls the model and then reads those fields. The
 * tests cover the price description for free, best-offer and priced items, and an empty offer
 * shown as "0". They also cover the minimum check, which fails one under the price, passes at the
 * price, and passes when no minimum applies.
 */
package com.dallatec.close5.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offer screen's rules: its price text, an empty offer, and the minimum an offer must meet. */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest implements MakeOfferViewModel.MakeOfferView {

    private final MakeOfferViewModel model = new MakeOfferViewModel(this);
    private String description;
    private String offer;
    private boolean met;

    @Override
    public void getPriceDesc(String priceDesc) {
        description = priceDesc;
    }

    @Override
    public void getOffer(String offer) {
        this.offer = offer;
    }

    @Override
    public void isMinOfferMet(boolean minOfferMet) {
        met = minOfferMet;
    }

    @Test
    public void descriptionFollowsThePriceKind() {
        // Price 0 picks the free text and -1 the best-offer text. Any other price is grouped with
        // commas and ends with a period: after the "from" prefix when the flag is true, after the
        // "asking" prefix when it is false.
        model.loadDesc(0, true, "best", "from ", "asking ", "free");
        assertEquals("free", description);
        model.loadDesc(-1, true, "best", "from ", "asking ", "free");
        assertEquals("best", description);
        model.loadDesc(1500, true, "best", "from ", "asking ", "free");
        assertEquals("from 1,500.", description);
        model.loadDesc(1500, false, "best", "from ", "asking ", "free");
        assertEquals("asking 1,500.", description);
    }

    @Test
    public void emptyOfferIsZeroAndWithAMinimumNoOfferBelowTheAskingPricePasses() {
        model.loadOffer("");
        assertEquals("0", offer);
        model.loadOffer("1,499");
        assertEquals("1,499", offer);
        model.checkMinOffer(true, "1,499", 1500);
        assertFalse(met);
        model.checkMinOffer(true, "1,500", 1500);
        assertTrue(met);
        model.checkMinOffer(false, "0", 1500);
        assertTrue(met);
    }
}
