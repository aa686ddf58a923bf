/*
 * Backs a RecyclerView with the combined item list kept by an AdManager, which it creates with
 * itself as the LogicManagerInterface. The count, view types and item lookups all read
 * adManager.getAllItemsList(). addClose5Items appends a page of items to that list, stitchAds lets
 * the manager merge ads in, and each then redraws the whole view. The RecyclerView saved on attach
 * lets the manager ask whether a cell is on screen.
 */
package com.dallatec.close5.ui.ads;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.managers.AdManager;
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.search.AdItems;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdManager.LogicManagerInterface {

    private RecyclerView recyclerView;

    /**
     * Holds only the most recent non-empty page, because each addClose5Items call replaces its
     * contents before they are appended to the manager's list.
     */
    private List<Close5Item> close5ItemList = new ArrayList<>();

    private AdManager adManager = new AdManager(this);

    @Override
    public int getItemCount() {
        return adManager.getAllItemsList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the type 5 instead of reading an element.
        return adManager.getAllItemsList().isEmpty() ? 5 : ((BaseItem) adManager.getAllItemsList().get(position)).getItemType();
    }

    protected BaseItem getItemAt(int position){
        return (BaseItem) adManager.getAllItemsList().get(position);
    }

    @Override
    public boolean isCellNumberVisible(int cellNumber) {
        boolean cellNumberVisible = false;
        if(null != recyclerView) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof GridLayoutManager) {
                int firstPosition = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                int lastPosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                // The range check is inclusive: with positions 3 to 8 on screen, cells 3 and 8
                // count as visible. Before attachment, or with a non-grid layout manager, the
                // result stays false.
                cellNumberVisible = cellNumber >= firstPosition && cellNumber <= lastPosition;
            }
        }

        return cellNumberVisible;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
    
    public void clear() {
        adManager.clear();
        close5ItemList.clear();
        notifyDataSetChanged();
    }

    @UiThread
    public void addClose5Items(List<Close5Item> close5ItemListPage) {
        if (!close5ItemListPage.isEmpty()) {
            close5ItemList.clear();
            close5ItemList.addAll(close5ItemListPage);
            adManager.getAllItemsList().addAll(close5ItemList);
        }
        notifyDataSetChanged();
    }

    @UiThread
    public void stitchAds(AdItems adItems) {
        adManager.stitchAds(adItems);
        notifyDataSetChanged();
    }

    public void updateItem(Close5Item close5Item) {
        // indexOf matches by equals. An item not in the list gives -1, so nothing is refreshed.
        int position = adManager.getAllItemsList().indexOf(close5Item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public AdManager getAdManager(){
        return this.adManager;
    }
}
