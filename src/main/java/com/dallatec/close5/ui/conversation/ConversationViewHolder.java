/*
 * Shows one Conversation as a list row: avatar or initial, shortened name, formatted time, read
 * indicator, status label with message text, and a selection checkbox. Clicks on the reply layout
 * go to the listener together with the row's layout position. A long press first notifies the
 * listener and, if choice mode is then on, also counts as a click. A bind whose payloads carry
 * "payload_change_checked" only updates the checkbox. Any other bind redraws the whole row and
 * stores the conversation that later clicks and setImage read.
 */
package com.dallatec.close5.ui.conversation;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.ui.infrastucture.WarningCheckBoxView;
import com.dallatec.close5.utils.image.CropCircleTransformation;

import java.util.List;

public class ConversationViewHolder extends RecyclerView.ViewHolder {
    private final ConversationViewHolderListener listener;
    public View replyLayout;
    public ImageView buyerProfileImageView;
    public TextView buyerProfileInitialView;
    public ImageView itemImageView;
    public ImageView readIndicator;
    public TextView usernameView;
    public ImageView statusLabelId;

    public TextView lastMessageView;
    public TextView timePostedView;
    public ImageView chevronView;

    /**
     * Set only by the full bind. Until then it is null, and a click passes that null to the
     * listener.
     */
    private Conversation conversation;
    private WarningCheckBoxView warningCheckBoxView;


    public ConversationViewHolder(final View itemView, ConversationViewHolderListener listerner) {
        super(itemView);

        this.replyLayout = itemView.findViewById(R.id.reply_layout_id);
        this.buyerProfileImageView = (ImageView) itemView.findViewById(R.id.buyer_profile_image_id);
        this.buyerProfileInitialView = (TextView) itemView.findViewById(R.id.buyer_profile_initial_id);
        this.itemImageView = (ImageView) itemView.findViewById(R.id.item_image);
        this.readIndicator = (ImageView) itemView.findViewById(R.id.read_response_indicator_id);
        this.usernameView = (TextView) itemView.findViewById(R.id.replies_username_id);
        this.statusLabelId = (ImageView) itemView.findViewById(R.id.status_label_id);
        this.lastMessageView = (TextView) itemView.findViewById(R.id.replies_last_message_id);
        this.timePostedView = (TextView) itemView.findViewById(R.id.message_time_id);
        this.chevronView = (ImageView) itemView.findViewById(R.id.imageViewChevron);

        this.warningCheckBoxView = new WarningCheckBoxView(itemView);

        this.listener = listerner;
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v);
            }
        });

        // The long click is not consumed, so the regular click handling still follows.
        replyLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongPressGesture(v);
                return false;
            }
        });


    }

    /**
     * The listener is told first so that it can switch into choice mode; getChoiceMode is read
     * afterwards. A long press that turns choice mode on therefore selects the pressed row
     * straight away.
     */
    private boolean onLongPressGesture(View v) {
        listener.onLongPressClicked();
        if(listener.getChoiceMode()) {
            onItemClicked(v);
        }
        return true;
    }

    public void bind(Context context, Conversation conversation, String userId, boolean choiceMode, boolean checked, @Nullable List<Object> payloads){
        // A null list, or one without the marker, falls through to the full bind. A checkbox-only
        // change skips reloading the image and resetting the text.
        if(payloads != null && payloads.contains("payload_change_checked")){
            warningCheckBoxView.setChecked(checked);
        } else {
            bind(context, conversation, userId, choiceMode, checked);
        }
    }


    private void bind(Context context, Conversation conversation, String userId, boolean choiceMode, boolean checked){
        // Must be stored before setImage, which reads firstName from this field instead of from
        // its parameters.
        this.conversation = conversation;
        setReadIndicator(conversation, userId, choiceMode);
        setImage(context, conversation.avatarUrl);
        // A null name clears the text, so a recycled row does not keep the previous conversation's
        // username.
        if (conversation.getUsername() != null) {
            usernameView.setText(Utils.getTrunkatedName(conversation.getUsername()));
        } else {
            usernameView.setText("");
        }
        timePostedView.setText(Utils.getFormattedChatTime(conversation.lastMessageCreatedAt,false));
        setOfferLabel(conversation);

        warningCheckBoxView.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
        warningCheckBoxView.setChecked(checked);
    }



    protected void setImage(final Context context, final String avatarUrl) {
        // The initial is hidden first and shown again only in its own branch. The choice order is:
        // a valid URL loads a circle-cropped avatar; otherwise a non-empty firstName gives its
        // first letter in upper case, so "maria" shows "M"; otherwise the placeholder is loaded
        // into the image view.
        buyerProfileInitialView.setVisibility(View.GONE);

        if (Utils.isValidURL(avatarUrl)) {
            Glide.with(context)
                    .load(avatarUrl).
                    bitmapTransform(new CropCircleTransformation(context)).into(buyerProfileImageView);

        } else if (conversation.firstName != null && conversation.firstName.length() > 0) {
            buyerProfileInitialView.setVisibility(View.VISIBLE);
            buyerProfileInitialView.setText(conversation.firstName.substring(0, 1).toUpperCase());
        } else {
            Glide.with(context).load(R.drawable.placeholder).
                    bitmapTransform(new CropCircleTransformation(context)).into(buyerProfileImageView);
        }
    }

    final void onItemClicked(View v){
        listener.onConversationClicked(conversation, getLayoutPosition());
    }
    private void setReadIndicator(Conversation conversation,String userId, boolean choiceMode) {
        // In choice mode the indicator is GONE and gives its space to the checkbox. Otherwise it
        // is VISIBLE for unread and INVISIBLE for read, which keeps the row layout the same.
        if(choiceMode){
            readIndicator.setVisibility(View.GONE);
        } else {
            readIndicator.setVisibility(View.VISIBLE);
            if(conversation.isReadIndicator(userId)){
                readIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setOfferLabel(Conversation conversation) {
        // Clears the icon and label images first, because a recycled row may still show the
        // previous conversation's label.
        lastMessageView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        statusLabelId.setBackgroundResource(0);
        statusLabelId.setImageResource(0);

        // The label appears for an offer or for the states sold, finalized, tos or removed,
        // compared without regard to case. state must not be null here. Among these, sold or
        // finalized wins over removed or tos, which wins over an offer.
        if(conversation.hasOffer || conversation.state.equalsIgnoreCase("sold") || conversation.state.equalsIgnoreCase("finalized")
                || conversation.state.equalsIgnoreCase("tos") || conversation.state.equalsIgnoreCase("removed")) {
            // Replaces a null text with an empty one, so the offer prefix is not joined to the
            // word "null".
            if (conversation.lastMessageText == null) conversation.lastMessageText = "";

            statusLabelId.setVisibility(View.VISIBLE);

            String textToShow=conversation.lastMessageText;
            if (conversation.state.equalsIgnoreCase("finalized") || conversation.state.equalsIgnoreCase("sold")) {
                statusLabelId.setImageResource(R.drawable.label_sold);
                statusLabelId.setBackgroundResource(R.drawable.label_finalized_background);
                // The negative margin pulls the text under the label. The leading &#160; entities
                // then push the visible characters past it: sold uses -16 dp with three, offer
                // uses -36 dp with nine.
                addMessageMargin(-16);
                textToShow = "&#160;&#160;&#160; " + itemView.getContext().getString(R.string.sold_item_text);
            } else if (conversation.state.equalsIgnoreCase("removed") || conversation.state.equalsIgnoreCase("tos") || conversation.state.equalsIgnoreCase("closed")) {
                lastMessageView.setCompoundDrawablePadding(itemView.getResources().getDimensionPixelSize(R.dimen.margin_tiny));
                lastMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.atom_icon_profile_item_was_removed,0,0,0);
                textToShow = itemView.getContext().getString(R.string.removed_listing_text);
                addMessageMargin(0);
            } else if (conversation.hasOffer) {
                statusLabelId.setImageResource(R.drawable.label_offer);
                statusLabelId.setBackgroundResource(R.drawable.label_offer_background);
                textToShow = "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160; " + textToShow;
                addMessageMargin(-36);
            }

            // fromHtml turns the &#160; entities into non-breaking spaces, which the TextView does
            // not collapse as it would plain spaces.
            lastMessageView.setText(Utils.fromHtml(textToShow));
        } else {
            statusLabelId.setVisibility(View.GONE);
            addMessageMargin(0);
            // Set as plain text with no HTML parsing, so entities in the message show as typed.
            lastMessageView.setText(conversation.lastMessageText);
        }

    }


    /**
     * The argument, in dp, becomes the left margin; the right margin is fixed at 40 dp. For
     * example, -16 at a density of 2 gives -32 px. New params are built on every call, keeping the
     * text below the username and after the label. Below API 17 nothing changes, so the view keeps
     * its existing layout params.
     */
    private void addMessageMargin(int rightMargin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RelativeLayout.LayoutParams lastMsgeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lastMsgeParams.addRule(RelativeLayout.BELOW, R.id.replies_username_id);
            lastMsgeParams.addRule(RelativeLayout.RIGHT_OF, R.id.status_label_id);
            lastMsgeParams.addRule(RelativeLayout.END_OF, R.id.status_label_id);
            lastMsgeParams.setMargins(Math.round(Utils.convertDpToPixel(rightMargin)), 0, Math.round(Utils.convertDpToPixel(40)), 0);
            lastMessageView.setLayoutParams(lastMsgeParams);
        }
    }

    /**
     * Callbacks for the owning list. getChoiceMode is asked only after onLongPressClicked has
     * returned.
     */
    public interface ConversationViewHolderListener{

        void onConversationClicked(Conversation conversation, int layoutPosition);

        boolean getChoiceMode();

        void onLongPressClicked();
    }
}
