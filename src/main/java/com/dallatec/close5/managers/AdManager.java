/*
 * Merges eBay ad items into a list of results at a fixed interval. It tracks which positions get
 * ads, which ads are already used and which positions the caller marks to skip. getAds fetches ads
 * for a search term, and stitchAds stores a response's items and interval and then computes the
 * insertion positions. stitchEbayAds inserts the next unused ad at each due position that the
 * LogicManagerInterface does not report as visible. shouldFetchEbayAds tells the caller when the
 * held ads are nearly used up, and clear resets all lists and counters.
 */
package com.dallatec.close5.managers;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.EbayAdItem;
import com.dallatec.close5.model.search.AdItems;
import com.dallatec.close5.model.search.EbaySearchItemsResponse;
import com.dallatec.close5.repository.EbayAdRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class AdManager {
    private static final String SEARCH_KEY = "search_unit_id";

    private ArrayList<BaseItem> allItemsList;
    private LogicManagerInterface manager;
    /**
     * Positions in allItemsList where an ad is due, sorted after each computation.
     */
    private List<Integer> ebayAdIndices;
    private List<Integer> skippedAdPositions;
    private List<EbayAdItem> ebayAdItemList;
    private int ebayAdInterval;
    /**
     * The number of ads already taken from ebayAdItemList, which is also the index of the next ad
     * to insert.
     */
    private int nextEbayAdIndexToAdd;
    private int nextFacebookAdIndexToAdd;
    private boolean showRemainingEbayAds;
    private int numberOfSkippedEbayAds;

    @Inject
    EbayAdRepository ebayAdRepository;

    public AdManager(LogicManagerInterface logicManagerInterface) {
        manager              = logicManagerInterface;

        init();
    }

    private void init() {
        allItemsList         = new ArrayList<>();
        ebayAdItemList       = new ArrayList<>();
        ebayAdIndices        = new ArrayList<>();
        skippedAdPositions   = new ArrayList<>();

        // Sets ebayAdRepository, which getAds needs.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void clear() {
        nextEbayAdIndexToAdd = 0;
        nextFacebookAdIndexToAdd = 0;
        showRemainingEbayAds = false;

        resetNumberOfSkippedEbayAds();

        allItemsList.clear();
        ebayAdIndices.clear();
        skippedAdPositions.clear();
        ebayAdItemList.clear();
    }


    /**
     * Fetch is needed when no ads are held, or when used plus skipped reaches the last held ad.
     * For example, with 5 held, 2 used and 2 skipped, 2+2 >= 4, so it fetches. The skipped count
     * is recounted on each call.
     */
    public boolean shouldFetchEbayAds() {
        calculateNumberOfSkippedEbayAds();

        boolean isRemainingAdsCountLessThanSkippedAdsCount = !ebayAdItemList.isEmpty() && nextEbayAdIndexToAdd + numberOfSkippedEbayAds >= ebayAdItemList.size() - 1
                || ebayAdItemList.isEmpty();
        // Once a fetch is reported, the skipped count starts again from zero.
        if (isRemainingAdsCountLessThanSkippedAdsCount) resetNumberOfSkippedEbayAds();

        return isRemainingAdsCountLessThanSkippedAdsCount;
    }

    private void calculateNumberOfSkippedEbayAds() {
        resetNumberOfSkippedEbayAds();
        for (int i = 0; i < allItemsList.size(); i++) {
            if (ebayAdIndices.contains(i)
                    && isSkippedAdPosition(i)) {
                numberOfSkippedEbayAds++;
            }
        }
    }

    private void resetNumberOfSkippedEbayAds() {
        numberOfSkippedEbayAds = 0;
    }

    public Observable<AdItems> getAds(String searchTerm, int pageNum) {
        if (pageNum == 0) {
            // The first page (0) unbinds the repository before ads are requested again.
            ebayAdRepository.unbind();
        }
        return ebayAdRepository.getAds(searchTerm);
    }

    public void stitchAds(AdItems adItems) {
        if (adItems != null) {
            EbaySearchItemsResponse ebaySearchItemsResponse = adItems.getEbayAds();

            if (ebaySearchItemsResponse != null && !ebaySearchItemsResponse.isEmpty()) {
                // The interval and showRemaining are overwritten by each response, while its items
                // are appended to the held ads.
                ebayAdInterval = ebaySearchItemsResponse.everyNth;
                showRemainingEbayAds = ebaySearchItemsResponse.showRemaining;
                ebayAdItemList.addAll(adItems.getEbayAds().items);

                calculateAndStitchEbayAdIndices();
            }
        }
    }


    private void calculateAndStitchEbayAdIndices() {
        int nextEbayAdIndex;

        if (ebayAdIndices.isEmpty()) {
            // With an interval of 5, the first ad goes at index 4, after four results.
            nextEbayAdIndex = ebayAdInterval - 1;
        } else {
            nextEbayAdIndex = ebayAdIndices.get(ebayAdIndices.size() - 1) + ebayAdInterval;
        }

        ebayAdIndices.add(nextEbayAdIndex);

        // Walks the current list and adds one more interval each time it reaches the last index.
        // With an interval of 5 and 12 items, this yields 4, 9 and 14.
        for (int i = 0; i < allItemsList.size(); i++) {
            if (i == nextEbayAdIndex) {
                int previousEbayAdIndex = ebayAdIndices.get(ebayAdIndices.size() - 1);
                nextEbayAdIndex = previousEbayAdIndex + ebayAdInterval;
                ebayAdIndices.add(nextEbayAdIndex);
            }
        }

        boolean hasMoreEbayAds = ebayAdIndices.size() < ebayAdItemList.size();

        // Adds indices past the list end until there is one per held ad; with 5 ads and indices 4,
        // 9 and 14, it appends 19 and 24.
        if (hasMoreEbayAds) {
            int numberOfRemainingEbayAds = ebayAdItemList.size() - ebayAdIndices.size();

            for (int i = 0; i < numberOfRemainingEbayAds; i++) {
                int previousEbayAdIndex = ebayAdIndices.get(ebayAdIndices.size() - 1);
                nextEbayAdIndex = previousEbayAdIndex + ebayAdInterval;
                ebayAdIndices.add(nextEbayAdIndex);
            }
        }

        Collections.sort(ebayAdIndices);
        stitchEbayAds();
    }

    public void stitchEbayAds() {
        // allItemsList.size() is read on each pass, so the loop also covers inserted ads.
        // Inserting at i shifts the item there to i+1, which puts the ad exactly at index i.
        for (int i = 0; i < allItemsList.size(); i++) {
            int itemType = allItemsList.get(i).getItemType();

            // A visible position is recorded as skipped and gets no ad on this pass or on later
            // ones. Items of type 3 also get no ad.
            if (manager.isCellNumberVisible(i)) {
                skipAdInsertionForPosition(i);
            } else if (!isSkippedAdPosition(i) && ebayAdIndices.contains(i) && itemType != 3) {
                insertEbayAd(i);
            }
        }
    }

    public void stitchAnyRemainingEbayAds() {
        // When the response asked to show the rest, every unused ad is appended to the end of the
        // list. With an empty ad list the sub-list is empty, so nothing is added.
        if (showRemainingEbayAds && (nextEbayAdIndexToAdd < ebayAdItemList.size() || ebayAdItemList.isEmpty())) {
            allItemsList.addAll(ebayAdItemList.subList(nextEbayAdIndexToAdd, ebayAdItemList.size()));
            nextEbayAdIndexToAdd = ebayAdItemList.size();
        }
    }

    private void insertEbayAd(int position) {
        // Does nothing once every held ad has been placed.
        if (nextEbayAdIndexToAdd < ebayAdItemList.size()) {
            allItemsList.add(position, ebayAdItemList.get(nextEbayAdIndexToAdd));
            nextEbayAdIndexToAdd++;
        }
    }

    public ArrayList<BaseItem> getAllItemsList() {
        return allItemsList;
    }


    private void skipAdInsertionForPosition(int position) {
        skippedAdPositions.add(position);
    }

    private boolean isSkippedAdPosition(int position) {
        return skippedAdPositions.contains(position);
    }

    public int getNumberOfItemsAndEbayAds() {
        return allItemsList.size() - nextFacebookAdIndexToAdd;
    }

    public interface LogicManagerInterface {
        boolean isCellNumberVisible(int cellNumber);
    }
}
