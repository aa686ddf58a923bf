/*
 * Extends the two-photo holder with two more images for the third and fourth entries of the
 * seller's item list. bindPhotos lets the superclass bind the earlier photos first, then adds
 * these, and the click handlers use the inherited currentItem and listener.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.dallatec.close5.R;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.discovery.DiscoveryUserItem;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;

public class FourPhotosDiscoveryItemViewHolder extends TwoPhotosDiscoveryItemViewHolder {

    private ImageView img_21;

    private final ImageView img_22;

    public FourPhotosDiscoveryItemViewHolder(View view, DiscoveryItemsAndUserListener listener) {
        super(view, listener);
        img_22 = (ImageView) view.findViewById(R.id.image_22);
        img_21 = (ImageView) view.findViewById(R.id.image_21);

        // Reads currentItem at tap time, so it acts on the latest bound entry; it expects that
        // entry to hold at least three items.
        img_21.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(2), false, getAdapterPosition()));

        img_22.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(3), false, getAdapterPosition()));
    }

    @Override
    protected void bindPhotos(DiscoveryUserItem currentItem) {
        super.bindPhotos(currentItem);

        // Size checks load only the photos that exist, e.g. a three-item list loads img_21 and
        // leaves img_22 unloaded.
        if (3 <= currentItem.items.size()) {
            Close5Item item = currentItem.items.get(2);
            fetchItemPhoto(item, false, img_21);
        }
        if (4 <= currentItem.items.size()) {
            Close5Item item = currentItem.items.get(3);
            fetchItemPhoto(item, false, img_22);
        }
    }


}
