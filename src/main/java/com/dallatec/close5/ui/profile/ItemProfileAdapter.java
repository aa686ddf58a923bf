/*
 * Backs the profile item lists: it holds the items in memory and binds each one to an
 * ItemViewHolder, which reports clicks to the callback passed in. setIsOwnerItem fixes the view
 * type for every position, choosing between square cards and owner rows. addAll replaces and sorts
 * the list and notifies, while remove and addItem change the list without notifying, leaving that
 * to the caller.
 */
package com.dallatec.close5.ui.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.view.holders.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ItemProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ITEM = 0;
    public static final int VIEW_OWNER_ITEM = 1;
    private final LayoutInflater layoutInflater;
    private ArrayList<Item> items;
    private ItemViewHolder.ItemClicksCallback itemClicksCallback;
    private boolean isOwnerItem = false;
    private boolean showWatchCount = false;
    private String userId;


    public ItemProfileAdapter(Context context, String userId, ItemViewHolder.ItemClicksCallback itemClicksCallback) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userId = userId;
        this.itemClicksCallback = itemClicksCallback;
        this.items = new ArrayList<>();
    }

    public void setIsOwnerItem(boolean isOwnerItem) {
        this.isOwnerItem = isOwnerItem;
    }

    public void showWatchCount(boolean showWatchCount) {
        this.showWatchCount = showWatchCount;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        int layoutShowResId = R.layout.item_profile_square;
        if (type == VIEW_OWNER_ITEM) {
            layoutShowResId = R.layout.garage_item_row;
        }
        return new ItemViewHolder(layoutInflater.inflate(layoutShowResId, parent, false), userId, itemClicksCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).FillUI(items.get(position), showWatchCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one list never mixes cards and rows.
        return isOwnerItem ? VIEW_OWNER_ITEM : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List<Item> items) {
        this.items.clear();
        // The comparator returns -1 when item1 is later, so an item created today sorts before one
        // created yesterday. Equal timestamps compare as 0 and keep their order, since
        // Collections.sort is stable.
        this.items.addAll(items);
        // Newest items first
        Collections.sort(this.items, (item1, item2) -> item1.createdAt.after(item2.createdAt) ? -1
                : (item2.createdAt.after(item1.createdAt) ? 1 : 0));
        notifyDataSetChanged();
    }

    public void remove(Item item) {
        // Uses Item equality; an item not in the list is ignored.
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    public void addItem(Item item) {
        // Membership is tested with equals, while the replacement below matches on id; if no entry
        // matches by id, nothing is added.
        if (items.contains(item)) {
            int i = 0;
            Iterator<Item> iterator = items.iterator();
            while (iterator.hasNext()) {
                Item next = iterator.next();
                if (next.id.equals(item.id)) {
                    // Removing and inserting at the same index keeps the item's position. The loop
                    // breaks right away, so the iterator is not used after the list changes.
                    items.remove(i);
                    items.add(i, item);
                    break;
                }
                i++;
            }
        } else {
            items.add(item);
        }
    }
}
