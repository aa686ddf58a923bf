/*
 * Adds network loading to a module: fetchData runs fetchMethod on an io thread, delivers the
 * result on the main thread, lets onFetched store it, then notifies the listener saved by a call
 * with first set to true. While testMock is set, or until a fetch succeeds, the module reports
 * getNumberOfMockItems rows of type -1, so shimmer placeholders stand in for items. The location
 * and last-term handlers cancel a running fetch, reset all loading state and fetch again, but only
 * when urlParamsReplacer says the url depends on that input.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.dallatec.close5.model.event.LastTermSearchedChanged;
import com.dallatec.close5.model.event.NewFavoriteItemEvent;
import com.dallatec.close5.ui.discoverynew.ShimmerViewHolder;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This class defines a module that fetches data.
 */
public abstract class BaseURLAdapterModule<T, K> extends BaseAdapterModule<T> implements ModularAdapterOptionsInterface {

    public static final String LAST_SEARCH = "LAST_SEARCH";

    protected final String url;
    /**
     * Reset to 0 by both reset handlers; isReachedEnd compares the item count against it.
     */
    protected int total = 0;
    /**
     * Lets only one request run at a time; both the success path and the error path clear it.
     */
    protected boolean isFetching = false;
    protected boolean isSkippable = false;
    protected boolean isLoaded = false;
    protected boolean didTryToLoadOnce = false;
    // Use mock for testing
    protected final boolean testMock;
    URLParamsReplacer urlParamsReplacer = new URLParamsReplacer();
    private OnFetchFinishedInterface onFetchFinishedListener;
    private Subscription fetchSubscription;

    public BaseURLAdapterModule(String url, int layoudId, int loadingLayoutId, boolean testMock) {
        super(layoudId, loadingLayoutId);
        this.url = url;
        // Computed once in the constructor, before any url variables are passed in through
        // setUrlVariables.
        isSkippable = urlParamsReplacer.isSkippable(url);;
        this.testMock = testMock;
        // Registers on the application-wide bus during construction, before any subclass
        // constructor body runs.
        Close5Application.bus.register(this);
    }

    public String getURLString(String url) {

        String base;

        if ("productionData".equals("productionData")) {
            base = "https://api.sunsetapp.example";
        } else {
            base = "https://alpha.sunsetapp.example";
        }

        String thisPart = base + url;
        // The replacer receives the current item count, which is 0 when items is null, so a reset
        // module builds its url the same way a new one does.
        return urlParamsReplacer.getStringURL(thisPart, items != null ? items.size() : 0);
    }

    /**
     * The base version only makes sure items is a non-null list; a subclass may override it to
     * store the result itself.
     */
    void onFetched(K result) {
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @SuppressWarnings("all")
    abstract Observable<K> fetchMethod();

    public void fetchData(OnFetchFinishedInterface onFetchFinishedInterface,  boolean first) {

        // Only a call with first set to true stores the listener; later calls, including the
        // one-argument overload, keep the stored one.
        if (first == true) {
            onFetchFinishedListener = onFetchFinishedInterface;
        }

        if (!isFetching) {
            isFetching = true;

            fetchSubscription = fetchMethod().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeFilterModel -> {
                                // isLoaded is set before onFetched runs, and the listener then
                                // gets null to report success.
                                isLoaded = true;
                                isFetching = false;
                                didTryToLoadOnce = true;
                                onFetched(homeFilterModel);
                                if (onFetchFinishedListener != null) {
                                    onFetchFinishedListener.onFinish(null);
                                }
                            },
                            (Throwable throwable) -> {
                                // On error isLoaded is left as it was, so a module that never
                                // loaded keeps reporting placeholder rows, and the listener
                                // receives the throwable.
                                Crittercism.logHandledException(throwable);
                                Log.e("BaseURLAdapterModule", throwable.toString());
                                isFetching = false;
                                didTryToLoadOnce = true;
                                if (onFetchFinishedListener != null) {
                                    onFetchFinishedListener.onFinish(throwable);
                                }
                            });
        }
    }

    @Override
    public void fetchData(OnFetchFinishedInterface onFetchFinishedInterface) {
        fetchData(onFetchFinishedInterface, false);
    }

    public abstract void onURLBindViewHolder(final RecyclerView.ViewHolder holder, int position);


    @Override
    public boolean isReachedEnd() {
        // A null list never counts as the end. Otherwise the end comes at total items, capped at
        // 5000: with total 12000 it comes at 5000, and with total still 0 any non-null list, even
        // an empty one, counts as ended.
        return items != null && items.size() >= Math.min(total, 5000);
    }

    @Override
    public boolean isSkippable() {
        return isSkippable;
    }

    /**
     * With testMock set, or before the first successful fetch, every position is type -1 and
     * getSize returns the placeholder count of 9.
     */
    @Override
    public int getItemType(int position) {
        return !testMock && isLoaded ? super.getItemType(position) : -1;
    }

    @Override
    public int getSize() {
        return !testMock && isLoaded ? super.getSize() : getNumberOfMockItems();
    }

    public int getNumberOfMockItems() {
        return 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Placeholder rows only start their shimmer; real rows go to the subclass's
        // onURLBindViewHolder.
        if (holder instanceof ShimmerViewHolder) {
            ShimmerViewHolder shimmer = (ShimmerViewHolder) holder;
            shimmer.startShimmerAnimation(position);
        } else {
            onURLBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    public void onChangeLocation(ChangeLocationEvent event) {
        if (urlParamsReplacer.isLocationDependant(url)) {
            // Unsubscribing drops any result still in flight, and clearing isFetching lets the
            // refetch below start even if that request had not returned.
            if (fetchSubscription != null) {
                fetchSubscription.unsubscribe();
            }
            items = null;
            isFetching = false;
            isLoaded = false;
            didTryToLoadOnce = false;
            total = 0;
            fetchData(onFetchFinishedListener);
        }
    }


    public void onNewFavoriteItemEvent(NewFavoriteItemEvent event) {
        // Only urls containing "buying" reload. items is cleared but the loading flags are kept,
        // so isLoaded stays set and a fetch still in flight makes this reload call do nothing.
        if (url.contains("buying")) {
            items = null;
            fetchData(onFetchFinishedListener);
        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + url;
    }

    public void onLastTermChanged(LastTermSearchedChanged event) {
        // Same reset and refetch as onChangeLocation, for urls that depend on the last searched
        // term.
        if (urlParamsReplacer.isLastTermSearchedDepended(url)) {
            if (fetchSubscription != null) {
                fetchSubscription.unsubscribe();
            }
            items = null;
            isFetching = false;
            isLoaded = false;
            didTryToLoadOnce = false;
            total = 0;
            fetchData(onFetchFinishedListener);
        }
    }

    @Override
    public void setUrlVariables(Map<String, String> urlVariables) {
        urlParamsReplacer.setUrlVariables(urlVariables);
    }
}
