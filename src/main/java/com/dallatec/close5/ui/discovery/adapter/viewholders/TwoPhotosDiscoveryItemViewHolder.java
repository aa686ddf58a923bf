/*
 * Extends the one-photo cell with one more image view, image_12, which shows the second entry of
 * the bound user's item list and sends taps on it to the listener with that item and the adapter
 * position.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.dallatec.close5.R;
import com.dallatec.close5.model.discovery.DiscoveryUserItem;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;

/**
 * ViewHolder providing all of the logic to show the Person and 2 photos inside the cell.
 */
public class TwoPhotosDiscoveryItemViewHolder extends OnePhotoDiscoveryItemViewHolder {

    protected final ImageView imgMain_12;

    public TwoPhotosDiscoveryItemViewHolder(View itemView, DiscoveryItemsAndUserListener listener) {
        super(itemView, listener);

        imgMain_12 = (ImageView) itemView.findViewById(R.id.image_12);

        imgMain_12.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(1), false, getAdapterPosition()));
    }

    @Override
    protected void bindPhotos(DiscoveryUserItem currentItem) {
        super.bindPhotos(currentItem);

        // The list must hold at least two items here, since index 1 is read with no size check.
        fetchItemPhoto(currentItem.items.get(1), false, imgMain_12);
    }
}
