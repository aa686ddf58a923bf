/*
 * Shows one profile list cell for an item that has been removed, with a two-style "removed" label,
 * the item's price and a rounded thumbnail. The constructor finds the views, builds the label once
 * and wires two taps to the view model. FillUI then binds a given item, and it can be called again
 * when the holder is reused. Both click handlers read currentItem when the tap happens, so a tap
 * before the first FillUI passes null to the view model.
 */
package com.dallatec.close5.ui.profile.itemsRows.holders;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;
import com.dallatec.close5.view.customfont.TypefaceSpan;

public class UserProfileDeletedItemHolder extends RecyclerView.ViewHolder {

    private final TextView itemDeletedTextView;
    private final ImageView itemDeletedImageView;
    private final TextView priceTextView;
    private final ImageView deleteItemXButton;
    private Close5Item currentItem;
    private UserProfileViewModel profileViewModel;
    private String userId;
    private int roundCorner = 2;
    private int itemWidth;

    public UserProfileDeletedItemHolder(View parent, UserProfileViewModel profileViewModel, String userId) {
        super(parent);
        // Half the screen width in pixels, used to size the requested image; for example, a
        // 1080px-wide screen gives 540.
        itemWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels/2;
        this.profileViewModel = profileViewModel;
        this.userId = userId;
        itemDeletedImageView = (ImageView) parent.findViewById(R.id.deleted_item_image_view);
        itemDeletedTextView = (TextView) parent.findViewById(R.id.deleted_item__text_view);
        priceTextView = (TextView) parent.findViewById(R.id.deleted_item_price_text_view);
        // This image view acts as the X button; tapping it asks the view model to delete the
        // removed item.
        deleteItemXButton = (ImageView) parent.findViewById(R.id.item_image_view);

        CardView cardView = (CardView) parent.findViewById(R.id.cardview);

        // Below API 19 the card's corner overlap is turned off; the image keeps its 2dp radius,
        // which FillUI converts to pixels.
        if (Build.VERSION.SDK_INT < 19) {
            cardView.setPreventCornerOverlap(false);
        }

        //Item been deleted so let's design it
        String deletedItemStr = parent.getContext().getString(R.string.item_row_removed_item);
        SpannableString deletedItemText = new SpannableString(deletedItemStr);
        // The last word gets its own style, so split the text at the last space
        int lastIndexOfSpace = deletedItemStr.lastIndexOf(" ");
        deletedItemText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parent.getContext(), R.color.secondary_text)), 0, lastIndexOfSpace, 0);
        // The fonts are loaded by their file name through the custom TypefaceSpan.
        deletedItemText.setSpan(new TypefaceSpan(parent.getContext(), "Verlag-Book.otf"), 0, lastIndexOfSpace, 0);
        deletedItemText.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.text_size_normal)), 0, lastIndexOfSpace, 0);
        deletedItemText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parent.getContext(), R.color.primaryText)), lastIndexOfSpace, deletedItemStr.length(), 0);
        deletedItemText.setSpan(new TypefaceSpan(parent.getContext(), "Verlag-Bold.otf"), lastIndexOfSpace, deletedItemStr.length(), 0);
        deletedItemText.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.text_size_small)), lastIndexOfSpace, deletedItemStr.length(), 0);

        itemDeletedTextView.setText(deletedItemText);

        // The lambda reads currentItem at click time, so after the holder is reused it acts on
        // whichever item FillUI bound last.
        deleteItemXButton.setOnClickListener(v -> profileViewModel.deleteRemovedItem(currentItem));

        parent.setOnClickListener(v -> profileViewModel.onRemovedItemClicked(currentItem));
    }

    /**
     * Stores the item so the click handlers can use it, sets the price text and starts an
     * asynchronous Glide load into the thumbnail.
     */
    public void FillUI(Close5Item itemToShow) {
        currentItem = itemToShow;

        String imageUrl = currentItem.getOptimizedHalfSizeImageUrl(itemWidth, 0);
        priceTextView.setText(Utils.getPriceTextForViewItem(currentItem));
        // An invalid URL loads the placeholder drawable instead. The 2dp radius becomes, for
        // example, 6px at density 3.
        Glide.with(itemView.getContext()).load(Utils.isValidURL(imageUrl) ? imageUrl : R.drawable.drawable_image_placeholder)
                .bitmapTransform(new RoundedCornersTransformation(itemView.getContext(), Math.round(Utils.convertDpToPixel(roundCorner)), 1))
                .placeholder(R.drawable.drawable_image_placeholder)
                .into(itemDeletedImageView);
    }
}
