/*
 * Pages search results into a list of Close5Item thumbnails. fetchMethod requests items for the
 * resolved URL, and onFetched appends each page's rows to those already held and records the
 * server total. onURLBindViewHolder hands each item, the image size, its position and the module
 * name to an ItemViewHolder. Otto handlers are re-declared so the @Subscribe methods of this class
 * are found.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.dallatec.close5.model.event.NewFavoriteItemEvent;
import com.dallatec.close5.model.search.SearchResultResponse;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Observable;

public class ThumbURLAdapterModule extends BaseURLAdapterModule<Close5Item, SearchResultResponse> implements ModularAdapterOptionsInterface {

    @Inject    protected ItemService itemService;

    private final int imageSize;

    public ThumbURLAdapterModule(String PATH, int ITEM_LAYOUT, int LOADING_LAYOUT, int imageSize) {
        super(PATH, ITEM_LAYOUT, LOADING_LAYOUT, false);
        this.imageSize = imageSize;

        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    void onFetched(SearchResultResponse itemResponse) {
        super.onFetched(itemResponse);
        // items must already be non-null here because size() is read; an empty list is replaced by
        // the rows, and a non-empty one grows by them.
        if(items.size() > 0) {
            items.addAll(itemResponse.rows);
        } else {
            this.items = itemResponse.rows;
        }

        // total comes from the response, not from the number of rows held, so it can exceed
        // items.size().
        this.total = itemResponse.total;
    }

    @Override
    Observable<SearchResultResponse> fetchMethod() {
        return itemService.getItems(getURLString(url));
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder && items != null) {

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.setItem(items.get(position), imageSize, position, moduleName);
        }
    }

    @Override
    @Subscribe public void onChangeLocation(ChangeLocationEvent changeLocationEvent) {
        super.onChangeLocation(changeLocationEvent);
    }

    @Override
    @Subscribe public void onNewFavoriteItemEvent(NewFavoriteItemEvent newFavoriteItemEvent) {
        super.onNewFavoriteItemEvent(newFavoriteItemEvent);
    }
}
