/*
 * Extends the one-photo cell with two more image views, image_12 and image_21, which show the
 * second and third entries of the bound user's item list and report taps on them to the listener.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.dallatec.close5.R;
import com.dallatec.close5.model.discovery.DiscoveryUserItem;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;

/**
 * ViewHolder providing all of the logic to show the Person and 3 photos inside the cell.
 */
public class ThreePhotoDiscoveryItemViewHolder extends OnePhotoDiscoveryItemViewHolder {

    protected final ImageView imgMain_12;
    protected final ImageView imgMain_21;

    public ThreePhotoDiscoveryItemViewHolder(View itemView, DiscoveryItemsAndUserListener listener) {
        super(itemView, listener);

        imgMain_12 = (ImageView) itemView.findViewById(R.id.image_12);
        imgMain_21 = (ImageView) itemView.findViewById(R.id.image_21);

        // Each lambda reads currentItem when the tap happens, not when the listener is attached,
        // so a recycled holder reports the item bound at that moment.
        imgMain_12.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(1), false, getAdapterPosition()));
        imgMain_21.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(2), false, getAdapterPosition()));
    }

    @Override
    protected void bindPhotos(DiscoveryUserItem currentItem) {
        super.bindPhotos(currentItem);

        fetchItemPhoto(currentItem.items.get(1), false, imgMain_12);
        // With two items only image_12 gets a photo and image_21 is not fetched; with three or
        // more, both are fetched.
        if(currentItem.items.size() > 2) {
            fetchItemPhoto(currentItem.items.get(2), false, imgMain_21);
        }
    }

}
