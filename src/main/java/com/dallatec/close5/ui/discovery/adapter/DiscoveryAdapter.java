/*
 * Feeds a RecyclerView with discovery entries and an optional trailing footer, giving each entry
 * one of five holder layouts chosen by the view type the entry reports. Items are stored and
 * looked up through the AdAdapter superclass (getForPosition, addAll, removeItem). Every holder
 * gets the listener passed in at construction, so taps on sellers, photos and footer buttons all
 * go back to the caller. The footer is a single DiscoveryFooterItem created once and appended or
 * removed as setShowingFooter flips the showingFooter flag.
 */
package com.dallatec.close5.ui.discovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.discovery.DiscoveryBaseItem;
import com.dallatec.close5.model.discovery.DiscoveryFooterItem;
import com.dallatec.close5.ui.ads.AdAdapter;
import com.dallatec.close5.ui.discovery.adapter.viewholders.BaseDiscoveryViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.FooterViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.FourPhotosDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.OnePhotoDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.ThreePhotoDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.TwoPhotosDiscoveryItemViewHolder;

import java.util.Collections;
import java.util.List;

import static com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType.FOOTER_VIEW_TYPE;
import static com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType.FOUR_PHOTOS_VIEW_TYPE;
import static com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType.ONE_PHOTO_VIEW_TYPE;
import static com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType.THREE_PHOTOS_VIEW_TYPE;
import static com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType.TWO_PHOTOS_VIEW_TYPE;

public class DiscoveryAdapter extends AdAdapter<DiscoveryBaseItem> {

    /**
     * Value returned by the getAdInterval override.
     */
    private static final int AD_INTERVAL = 6;

    private final LayoutInflater layoutInflater;

    private final DiscoveryItemsAndUserListener listener;

    /**
     * One instance for the adapter's lifetime, so removeItem gets the same object that addAll
     * inserted.
     */
    private DiscoveryFooterItem footerItem;

    /**
     * Records whether footerItem is in the list right now, so it is never added twice and only
     * removed when present.
     */
    private boolean showingFooter;

    public DiscoveryAdapter(Activity context, DiscoveryItemsAndUserListener listener) {
        super(context);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.footerItem = new DiscoveryFooterItem();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the five constants, and then null is returned.
        BaseDiscoveryViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                itemView = layoutInflater.inflate(R.layout.browse_item_footer_view, parent, false);
                holder = new FooterViewHolder(itemView, listener);
                break;
            case ONE_PHOTO_VIEW_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discover_one_photo, parent, false);
                holder = new OnePhotoDiscoveryItemViewHolder(itemView, listener);
                break;
            case TWO_PHOTOS_VIEW_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discover_two_photos, parent, false);
                holder = new TwoPhotosDiscoveryItemViewHolder(itemView, listener);
                break;
            case THREE_PHOTOS_VIEW_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discover_three_photos, parent, false);
                holder = new ThreePhotoDiscoveryItemViewHolder(itemView, listener);
                break;
            case FOUR_PHOTOS_VIEW_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discover_four_photos, parent, false);
                holder = new FourPhotosDiscoveryItemViewHolder(itemView, listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder built in onCreateViewHolder extends
        // BaseDiscoveryViewHolder.
        BaseDiscoveryViewHolder currentViewHolder = (BaseDiscoveryViewHolder) holder;
        DiscoveryBaseItem item = getForPosition(position);
        currentViewHolder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type, so onCreateViewHolder needs a case for every value an
        // item can return.
        return getForPosition(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getAdInterval() {
        return AD_INTERVAL;
    }

    public void addItems(List<DiscoveryBaseItem> discoveryUserItems) {
        super.addAll(discoveryUserItems);
    }

    public void setShowingFooter(boolean showingFooter) {
        // Only a change of state acts; calling setShowingFooter(true) twice appends the footer
        // once.
        if (!showingFooter && this.showingFooter == true) {
            this.showingFooter = false;
            super.removeItem(footerItem);
        } else if (showingFooter && !this.showingFooter) {
            this.showingFooter = true;
            // The footer is appended last, so getItemCount() - 1 is its position, e.g. 10 entries
            // become 11 and position 10 is announced.
            super.addAll(Collections.singletonList(footerItem));
            notifyItemInserted(getItemCount() - 1);
        }
    }

}
