/*
 * Loads eBay item results page by page from a URL template and binds each item into an item view
 * holder. fetchMethod expands the stored URL with getURLString and requests it through
 * ItemService. onFetched then appends each page to the items already held, or takes over the
 * page's list when nothing is loaded yet, and records the server's total. Injection in the
 * constructor must complete before any fetch, because fetchMethod dereferences itemService.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.EBayItem;
import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.dallatec.close5.model.event.NewFavoriteItemEvent;
import com.dallatec.close5.model.search.EBayResultResponse;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Observable;

public class EBayThumbURLAdapterModule extends BaseURLAdapterModule<EBayItem, EBayResultResponse> implements ModularAdapterOptionsInterface{

    @Inject
    protected ItemService itemService;

    public EBayThumbURLAdapterModule(String url, int layoutId, int loadingLayoutId) {
        super(url, layoutId, loadingLayoutId, false);
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    void onFetched(EBayResultResponse result) {
        super.onFetched(result);

        // Pages accumulate in fetch order; on the first page the response list itself becomes
        // items, so later pages are added to that same list.
        if (items.size() > 0) {
            items.addAll(result.items);
        } else {
            items = result.items;
        }
        // total is overwritten from each response, not summed across pages.
        total = result.total;
    }

    @Override
    Observable<EBayResultResponse> fetchMethod() {
        String url = getURLString(this.url);
        return itemService.getEbayItems(url);
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of other types are left untouched, as is any holder bound before the first page
        // arrives.
        if (viewHolder instanceof ItemViewHolder && items != null) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.setEbayItem(items.get(position),position);
        }
    }
    @Subscribe
    @Override
    public void onChangeLocation(ChangeLocationEvent changeLocationEvent) {
        super.onChangeLocation(changeLocationEvent);
    }

    @Subscribe
    @Override
    public void onNewFavoriteItemEvent(NewFavoriteItemEvent newFavoriteItemEvent) {
        super.onNewFavoriteItemEvent(newFavoriteItemEvent);
    }

}
