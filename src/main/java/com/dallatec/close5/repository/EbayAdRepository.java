/*
 * Fetches pages of eBay ad items and reports ad impressions. The first call to getAds searches
 * near the saved location, and each result stores its next-page URL. Later calls follow that URL
 * until unbind clears it, after which the next call starts from the search again.
 */
package com.dallatec.close5.repository;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.search.AdItems;
import com.dallatec.close5.model.search.EbaySearchItemsResponse;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.EbayItemService;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.utils.RxHelpers;

import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;

public class EbayAdRepository {
    @Inject
    Close5LocationProvider locationProvider;
    @Inject
    EbayItemService ebayItemService;
    @Inject
    EbayCloseBayEPNService ebayCloseBayEPNService;
    private String nextEbayUrl;
    public static final String CLOSEBAY_PUB = "YOUR_EPN_PUBLISHER_ID";
    public static final String CLOSEBAY_TOOLID = "11006";
    public static final String CLOSEBAY_CAMPID = "YOUR_EPN_CAMPAIGN_ID";


    public EbayAdRepository() {
        // Fields are filled from the application's data component here, so they are ready before
        // any method runs.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    private Observable<EbaySearchItemsResponse> getEbayAds(String searchTerm) {
        Location location = locationProvider.getSavedLocation().exportToLocation();

        return ebayItemService.getEbayItems(
                searchTerm, location.getLatitude(), location.getLongitude());
    }

    private Observable<EbaySearchItemsResponse> getNextEbayAds(String url) {
        return ebayItemService.getNextEbayItems(url);
    }

    public Observable<AdItems> getAds(String searchTerm) {
        // An empty or null nextEbayUrl means no page has been loaded yet or the paging was reset;
        // searchTerm is ignored while a next URL is set.
        Observable<EbaySearchItemsResponse> response = ((TextUtils.isEmpty(nextEbayUrl)) ? getEbayAds(searchTerm) : getNextEbayAds(nextEbayUrl));
        return response.map(searchItemsResponse -> {
            // Stored only when the returned Observable is subscribed and emits; a null next makes
            // the following call search again.
            nextEbayUrl = searchItemsResponse.next;
            return new AdItems(searchItemsResponse);
        });
    }


    public void unbind() {
        nextEbayUrl = null;
    }

    public void sendImpressionToEbay() {
        // Each call sends a fresh random UUID. It is fire and forget, running on IO schedulers,
        // and failures are logged to Crittercism rather than passed on.
        ebayCloseBayEPNService.fireImpressionForEbayAd(CLOSEBAY_PUB,CLOSEBAY_TOOLID,CLOSEBAY_CAMPID, UUID.randomUUID().toString())
                .compose(RxHelpers.IOAndIOSchedulers())
                .subscribe(
                        pass -> {
                            Log.d("sendImpressionToEbay", "");
                        },
                        error -> {
                            Crittercism.logHandledException(error);
                        }
                );
    }
}
