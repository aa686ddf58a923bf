/*
 * Base RecyclerView adapter that interleaves native ads with data items, keeping both in two maps
 * keyed by adapter position. addAll places new items after the current end and tries the
 * subclass's repository for an ad at each multiple of the ad interval. getItemCount is the sum of
 * both map sizes, so positions hold only while the keys together cover 0 to count minus one. As an
 * rx Observer it also takes NativeAdMap events, storing a delivered ad or closing the gap when
 * none came. All map writes go through the synchronized appendData.
 */
package com.dallatec.close5.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.repository.NativeAdRepository;
import com.facebook.ads.NativeAd;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.PublishSubject;

public abstract class AdAdapter <T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer<NativeAdMap> {

    /**
     * Items by adapter position; positions taken by ads have no entry here.
     */
    private HashMap<Integer, T> dataSet;

    /**
     * Ads by adapter position; once a position holds an ad, appendData never replaces it.
     */
    private HashMap<Integer, NativeAd> adRefs;

    private AdEvaluator evaluator;

    private Subscription subscription;

    public abstract NativeAdRepository getAdRepository();

    public abstract int getAdInterval();

    /**
     * Drops both items and ads, so the next addAll starts again at position 0, with its first ad
     * slot one interval in.
     */
    public void clear() {
        adRefs.clear();
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the items, placing an ad every {@link #getAdInterval()} positions when one is available.
     * @param itemList items to append
     */
    public void addAll(Collection<T> itemList) {
        // The next free position is the count of items plus ads. adIndex rounds it up to a
        // multiple of the interval, but never below one interval: with interval 14, 0 gives 14, 20
        // gives 28 and 28 gives 28. So an append that starts exactly on a slot tries an ad first.
        int insertPosition = dataSet.size() + adRefs.size();
        int adIndex = Math.max(getAdInterval(), (insertPosition + getAdInterval() - 1) / getAdInterval() * getAdInterval());

        for (T item : itemList) {
            if (adIndex != insertPosition) {
                appendData(item, insertPosition);
                ++insertPosition;
            } else {
                // The next slot is set one interval past this one whether or not an ad comes, so
                // slots stay on multiples of the interval. For example, an ad at 14 pushes the
                // item to 15, and the next slot is still 28.
                adIndex = insertPosition + getAdInterval();
                NativeAd nativeAd = getAdForPosition(insertPosition);
                // A null ad means none was ready, so the item takes the slot itself and no empty
                // cell is left.
                if (nativeAd != null) {
                    appendData(nativeAd, insertPosition);
                    appendData(item, insertPosition + 1);
                    insertPosition += 2;
                } else {
                    appendData(item, insertPosition);
                    ++insertPosition;
                }
            }
        }

        // A single full refresh after the whole batch, not one per item.
        notifyDataSetChanged();
    }

    public int getAdCount() {
        return adRefs.size();
    }

    /**
     * True only for positions that already hold an ad; unlike getAdForPosition, it never queries
     * the repository.
     */
    protected boolean hasAdForPosition(int position) {
        return adRefs.get(position) != null;
    }

    /**
     * Returns the stored ad if there is one. Otherwise it queries the repository and, on success,
     * stores the result at this position, which raises getItemCount by one. Returns null when
     * nothing is stored and the repository has nothing.
     */
    public NativeAd getAdForPosition(int position) {
        NativeAd ad = null;
        if (adRefs.get(position) != null) {
            // If Ad has been loaded previously
            ad = adRefs.get(position);
        } else {
            // If there is currently no ad at this position, insert next ad
            ad = getAdRepository().queryForAd();
            if (ad != null) { // Only insert if non-null since we may be faster than loading
                appendData(ad, position);
            }
        }
        return ad;
    }

    public T getForPosition(int position) {
        return dataSet.get(position);
    }

    /**
     * Rejects any context that is not an Activity with IllegalArgumentException; subclasses rely
     * on this before they cast.
     */
    public AdAdapter(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an activity");
        }
        dataSet = new HashMap<>();
        adRefs = new HashMap<>();
        evaluator = new AdEvaluator();
    }

    @Override
    public int getItemCount() {
        // Items plus ads
        return dataSet.size() + adRefs.size();
    }

    @Override
    public void onCompleted() {
        //Pass
    }

    @Override
    public void onError(Throwable e) {
        //Pass
    }

    /**
     * A delivered ad is stored at its position unless one is already there. A null ad instead
     * shifts later items down to fill its slot. Either way the whole list is refreshed.
     */
    @Override
    public void onNext(NativeAdMap nativeAdMap) {
        if (nativeAdMap.nativeAd != null) {
            appendData(nativeAdMap.nativeAd, nativeAdMap.adPosition);
        } else {
            collapseNoFill(nativeAdMap.adPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps items before adPosition where they are and renumbers each item at or past it
     * consecutively from adPosition, in the map's iteration order. Nothing moves when adPosition
     * equals the item count minus one.
     */
    private void collapseNoFill(int adPosition) {
        if (adPosition != dataSet.size() - 1) {
            HashMap<Integer, T> rejiggedDataSet = new HashMap<>();
            int rejiggeredPosition = adPosition;
            for (Map.Entry<Integer, T> entry : dataSet.entrySet()) {
                int nullCorrectedPos = entry.getKey();
                T data = entry.getValue();
                if (nullCorrectedPos < adPosition) {
                    rejiggedDataSet.put(nullCorrectedPos, data);
                } else {
                    rejiggedDataSet.put(rejiggeredPosition, data);
                    ++rejiggeredPosition;
                }
            }
            dataSet.clear();
            dataSet = rejiggedDataSet;
        }
    }

    /**
     * Routes each value by type: an ad goes into adRefs only if its position is empty, and
     * anything else overwrites the item at that position with an unchecked cast to T. Synchronized
     * so that concurrent callers, such as ad events and addAll, do each check and write as one
     * step.
     */
    private synchronized void appendData(Object data, int position) {
        //First one wins on same spot (async)
        if (data instanceof NativeAd && adRefs.get(position) == null) {
            adRefs.put(position, (NativeAd) data);
        } else if (!(data instanceof NativeAd)) {
            dataSet.put(position, (T) data);
        }
    }

    /**
     * Scroll listener that publishes a target ad position when a fling settles with the last
     * visible row at least four positions before nextAdPos. It moves nextAdPos ahead by the
     * interval once the list scrolls past it. With interval 14 and nextAdPos 14, a last visible
     * row of 10 emits 14, and a last visible row of 15 moves nextAdPos to 28.
     */
    private static class AdEvaluator extends RecyclerView.OnScrollListener {

        private PublishSubject<Integer> subject;

        private int interval;

        private int nextAdPos = 0;

        public AdEvaluator() {
            subject = PublishSubject.create();
        }

        public void reset() {
            nextAdPos = 0;
        }

        /**
         * Stores the interval used to step nextAdPos and returns the position stream; positions
         * emitted while a subscriber lags behind are dropped.
         */
        public Observable<Integer> listen(int interval) {
            this.interval = interval;
            return subject.onBackpressureDrop().asObservable();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int pos = manager.findLastVisibleItemPosition();
                    //Fetch events in adv to loading
                    if (pos + 4 <= nextAdPos) {
                        subject.onNext(nextAdPos);
                    } else if (pos > nextAdPos) {
                        nextAdPos += interval;
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
