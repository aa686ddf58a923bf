/*
 * Binds a conversation row in the message center. It runs the base conversation binding first and
 * then loads the conversation's item thumbnail into the row's item image with Glide, using rounded
 * corners. The thumbnail load is repeated on every bind call, including calls made with payloads.
 */
package com.dallatec.close5.ui.messagecenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.ui.conversation.ConversationViewHolder;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;

import java.util.List;

public class ConversationMessageCenterViewHolder extends ConversationViewHolder {

    public ConversationMessageCenterViewHolder(View itemView, ConversationViewHolderListener listener) {
        super(itemView, listener);
    }

    public void bind(Context context, Conversation conversation, String userId, boolean choiceMode, boolean isChecked, @Nullable List<Object> payloads) {
        super.bind(context, conversation, userId, choiceMode, isChecked, payloads);
        setItemImage(context, conversation);
    }

    @Override
    protected void setImage(Context context, String imageUrl) {
        super.setImage(context, imageUrl);
    }

    private void setItemImage(Context context, Conversation conversation) {
        String thumbnailUrl = conversation.itemThumbnailURL;

        Glide.with(context)
                .load(Utils.isValidURL(thumbnailUrl) ? thumbnailUrl
                        : R.drawable.drawable_image_placeholder_with_borders)
                .bitmapTransform(
                        new RoundedCornersTransformation(context,
                                Math.round(Utils.convertDpToPixel(3f)),
                                1))
                .placeholder(R.drawable.drawable_image_placeholder_with_borders)
                .into(itemImageView);
    }

}
