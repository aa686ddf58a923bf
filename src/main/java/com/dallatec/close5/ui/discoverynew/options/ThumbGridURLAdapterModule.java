/*
 * Shows at most maxItems search-result thumbnails in a three-column grid, built on
 * ThumbURLAdapterModule with an image size of 128. getSize caps what the adapter reports,
 * isReachedEnd stops paging once more than maxItems rows are held, and the decoration spaces cells
 * evenly for three columns. The event handlers re-declare @Subscribe so Otto registers them on
 * this class.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.dallatec.close5.model.event.LastTermSearchedChanged;
import com.dallatec.close5.model.event.NewFavoriteItemEvent;
import com.dallatec.close5.ui.discoverynew.GridLayoutManagerWrapper;
import com.squareup.otto.Subscribe;

public class ThumbGridURLAdapterModule extends ThumbURLAdapterModule implements ModularAdapterOptionsInterface{

    int maxItems;

    public ThumbGridURLAdapterModule(String PATH, int ITEM_LAYOUT, int LOADING_LAYOUT, int maxItems) {
        super(PATH,ITEM_LAYOUT,LOADING_LAYOUT, 128);
        this.maxItems = maxItems;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        GridLayoutManager layoutManager =
                new GridLayoutManagerWrapper(context,
                                             3);
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        RecyclerView.ItemDecoration itemDecoration = null;

        itemDecoration = new RecyclerView.ItemDecoration() {

            static final int MARGIN = 10;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {

                int childPosition = parent.getChildLayoutPosition(view);

                // add margins only to the left and right margin of each item to ensure that there is
                // always a width of "MARGIN" between two adjacent items.
                // Explanation of the formula: (1 - (Step No.) / (Span Count)) * MARGIN
                outRect.left = MARGIN - (childPosition % 3) * MARGIN / 3;

                outRect.right = (childPosition % 3 + 1) * MARGIN / 3;

                // top border only for the items of the first row
                if(childPosition < 3) {
                    outRect.top = MARGIN;
                }

                outRect.bottom = MARGIN;
            }
        };

        return itemDecoration;
    }

    @Override
    public int getSize() {
        // testMock skips the cap; otherwise, with maxItems 9 and 20 rows loaded, the adapter
        // reports 9.
        return testMock ? super.getSize() : Math.min(super.getSize(), this.maxItems);
    }

    @Override
    public int getNumberOfMockItems() {
        // Shows 30 placeholders before any load attempt and 6 after one.
        return didTryToLoadOnce ? 6 : 30;
    }

    @Override
    public boolean isReachedEnd() {
        // The test is strictly greater than maxItems: with maxItems 9, holding 10 rows ends
        // paging, while holding exactly 9 leaves the decision to the base check.
        return (items!=null && items.size() > this.maxItems) || super.isReachedEnd();
    }

    @Override
    @Subscribe
    public void onChangeLocation(ChangeLocationEvent changeLocationEvent) {
        super.onChangeLocation(changeLocationEvent);
    }

    @Override
    @Subscribe public void onLastTermChanged(LastTermSearchedChanged lastTermSearchedChanged) {
        super.onLastTermChanged(lastTermSearchedChanged);
    }

    @Override
    @Subscribe public void onNewFavoriteItemEvent(NewFavoriteItemEvent newFavoriteItemEvent) {
        super.onNewFavoriteItemEvent(newFavoriteItemEvent);
    }
}
