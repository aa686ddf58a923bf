/*
 * Feeds a RecyclerView with listed items and picks, per item, a regular row or a "no longer for
 * sale" row. addAll replaces the whole list and orders it newest first, while remove and clear
 * shrink it with exact change notices. Regular rows are bound through a swipe helper keyed by item
 * id, and both row kinds get the view model and user id given to the constructor.
 */
package com.dallatec.close5.ui.profile.itemsRows;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.ui.profile.itemsRows.holders.UserProfileDeletedItemHolder;
import com.dallatec.close5.ui.profile.itemsRows.holders.UserProfileItemViewHolder;
import com.dallatec.close5.utils.swipereveal.ViewBinderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so all three must stay in step.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_REMOVED_ITEM = 1;

    private final LayoutInflater layoutInflater;
    private ArrayList<Close5Item> items;
    private UserProfileViewModel profileViewModel;
    private String userId;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    public ItemRowAdapter(Context context, String userId, UserProfileViewModel profileViewModel) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userId = userId;
        this.profileViewModel = profileViewModel;
        items = new ArrayList<>();
        // Set once, before any row is bound; with this flag the swipe helper keeps a single row
        // open at a time.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    public void clear() {
        // The count is read before clearing; read afterwards it would be zero and the removal
        // notice would cover no rows.
        int removedCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, removedCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_ITEM:
                holder = new UserProfileItemViewHolder(layoutInflater.inflate(R.layout.item_row, parent, false), profileViewModel, userId);
                break;
            case VIEW_REMOVED_ITEM:
                holder = new UserProfileDeletedItemHolder(layoutInflater.inflate(R.layout.item_row_deleted, parent, false), profileViewModel, userId);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();

        switch (type) {
            case VIEW_ITEM:
                UserProfileItemViewHolder userHolder = (UserProfileItemViewHolder)holder;
                // The swipe helper is keyed by the item's id, so an open row stays with its item
                // when rows move.
                viewBinderHelper.bind(userHolder.getSwipeRevealLayout(), items.get(position).id);
                userHolder.populateItemView(items.get(position));
                break;
            case VIEW_REMOVED_ITEM:
                ((UserProfileDeletedItemHolder)holder).FillUI(items.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked out per position on each call, so an item whose sale state changes switches row
        // kind on its next rebind.
        Close5Item item = items.get(position);
        return  (item.isNoLongerForSale()) ? VIEW_REMOVED_ITEM : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces rather than appends, since existing items are dropped first. Sorting ascending by
     * createdAt and then reversing gives newest first: creation values 1, 3, 2 sort to 1, 2, 3 and
     * end as 3, 2, 1.
     */
    public void addAll(List<Close5Item> newItems) {
        items.clear();
        items.addAll(newItems);
        Collections.sort(items, (o1, o2) -> o1.createdAt.compareTo(o2.createdAt));
        Collections.reverse(items);
        notifyDataSetChanged();
    }

    public void remove(Close5Item item) {
        // indexOf matches by equals. The index is taken before removal so the notice names the
        // slot the item left, and an item not in the list changes nothing.
        int pos = items.indexOf(item);
        if(pos > -1) {
            items.remove(item);
            notifyItemRemoved(pos);
        }
    }
}
