/*
 * Holds references to the views of one user-history row in a RecyclerView. They are found once by
 * id when the holder is created, so binding code can fill them without repeated lookups. The
 * holder sets no content, listeners or visibility itself. The main user slot has a ViewFlipper
 * container, a CustomFontTextView placeholder and two ImageViews, and the secondary slot pairs a
 * CustomFontTextView with an ImageView. Each cast throws ClassCastException if the layout gives an
 * id to a different view type.
 */
package com.dallatec.close5.view.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.dallatec.close5.R;
import com.dallatec.close5.view.customfont.CustomFontTextView;

public class UserHistoryViewHolder extends RecyclerView.ViewHolder {

    public View userActivityItemContainer;
    public ViewFlipper mainImageContainer;
    public CustomFontTextView mainUserImagePlaceholder;
    public ImageView mainUserImageView;
    public ImageView mainUserProductImage;
    public CustomFontTextView descriptionActivityText;
    public CustomFontTextView timeActivityText;
    public CustomFontTextView secondaryUserImage;
    public ImageView secondaryUserImageView;

    public UserHistoryViewHolder(View itemView) {
        super(itemView);

        userActivityItemContainer = itemView.findViewById(R.id.user_activity_item_container);
        mainImageContainer = (ViewFlipper)itemView.findViewById(R.id.main_image_container);
        mainUserImagePlaceholder = (CustomFontTextView)itemView.findViewById(R.id.main_user_image_placeholder);
        mainUserImageView = (ImageView)itemView.findViewById(R.id.main_user_image_view);
        mainUserProductImage = (ImageView)itemView.findViewById(R.id.main_user_product_image);
        descriptionActivityText = (CustomFontTextView)itemView.findViewById(R.id.description_activity_text);
        timeActivityText = (CustomFontTextView)itemView.findViewById(R.id.time_activity_text);
        secondaryUserImage = (CustomFontTextView)itemView.findViewById(R.id.secondary_user_image);
        secondaryUserImageView = (ImageView)itemView.findViewById(R.id.secondary_user_image_view);
    }
}
