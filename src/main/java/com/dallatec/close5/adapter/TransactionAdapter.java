/*
 * Shows one deal's conversation as a list: a single header row at adapter position 0, then one
 * chat bubble per stored DealEvent. Positions 1 and up map to list index position minus 1, and the
 * count is always one more than the number of events, so the header appears even with no messages.
 * The header holder is kept when bound, so populateData can later change its status headline. It
 * uses the current user's id and the deal's buyer to decide which side each bubble sits on and
 * whose photo the header shows.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.model.Deal;
import com.dallatec.close5.model.DealEvent;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.utils.functions.BitmapFunctions;
import com.dallatec.close5.widget.UserImageView;

import java.util.ArrayList;
import java.util.Collection;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct.
     */
    private final int CHAT_VIEW_TYPE = 0;
    private final int HEADER_VIEW_TYPE = 1;

    public interface OnClickListener {
        void onClickItem();
        void onClickUserProfile();
    }

    private final OnClickListener onClickListener;
    private final ArrayList<DealEvent> dealEvents;
    private final LayoutInflater layoutInflater;
    /**
     * Set only in onBindViewHolder, so it stays null until the header row is first bound.
     */
    private HeaderViewHolder headerViewHolder;
    private Deal currentDeal;
    private Item item;
    /**
     * Id of the user viewing the screen, compared against message authors, the deal buyer and the
     * item owner.
     */
    private String userId;

    public TransactionAdapter(final Context context, final Item item, final String userId, final Deal deal, final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.dealEvents = new ArrayList<>();
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentDeal = deal;
        this.userId = userId;
        this.item = item;
    }

    /**
     * Appends only events not already present, judged by DealEvent equality, and keeps arrival
     * order. Each insert notifies at the new list size, which is the event's adapter position
     * because of the header offset: with 2 events stored, the third lands at index 2 and position
     * 3.
     */
    public void loadChatMessages(final Collection<DealEvent> events) {
        for (DealEvent dealEvent : events) {
            if (!this.dealEvents.contains(dealEvent)) {
                this.dealEvents.add(dealEvent);
                notifyItemInserted(this.dealEvents.size());
            }
        }
    }

    /**
     * Has no effect until the header has been bound at least once.
     */
    public void populateData(String status){
        if(headerViewHolder != null){
            headerViewHolder.populateHeader(status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // An unknown view type leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case CHAT_VIEW_TYPE:
                View view = layoutInflater.inflate(R.layout.chat_row, parent, false);
                holder = new ChatViewHolder(view);
                break;
            case HEADER_VIEW_TYPE:
                View headerView = layoutInflater.inflate(R.layout.item_transaction_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        }
        return CHAT_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The chat branch subtracts 1 for the header row: position 3 reads dealEvents.get(2).
        if ((holder instanceof ChatViewHolder)) {
            ((ChatViewHolder) holder).bindUI(dealEvents.get(position - 1));
        } else if (holder instanceof HeaderViewHolder) {
            // Kept so that later populateData calls reach the visible header.
            headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bindUI(item);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row.
        return dealEvents.size() + 1;
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView messageTextView;
        private LinearLayout wrapper;
        private TextView dateTextView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            init();
        }

        private void init() {
            this.wrapper = (LinearLayout) itemView.findViewById(R.id.wrapper);
            this.messageTextView = (TextView) itemView.findViewById(R.id.message_text_view);
            this.dateTextView = (TextView) itemView.findViewById(R.id.date_text_view);
        }

        public void bindUI(final DealEvent dealEvent) {
            // The message text is built against the other party: when the viewer is the buyer,
            // that is the item owner, otherwise the buyer.
            messageTextView.setText(dealEvent.getSafeMessage(userId, currentDeal.buyer.userId.equals(userId) ? item.owner : currentDeal.buyer));

            // Bubbles from anyone but the viewer go on the left in light blue. The viewer's own go
            // on the right in dark blue.
            boolean isLeft = !userId.equals(dealEvent.userId);
            // Relative time with minute resolution and abbreviated units, measured from now.
            CharSequence formatted = DateUtils.getRelativeTimeSpanString(dealEvent.createdAt.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
            dateTextView.setText(formatted.toString());


            BitmapFunctions.setBackgroundCompact(messageTextView, isLeft ? R.drawable.transaction_chat_bubble_light_blue: R.drawable.offer_message_dark_blue);
            // Before Lollipop the bubble padding is set again right after the background changes,
            // so the text keeps its inset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int pad = messageTextView.getResources().getDimensionPixelOffset(R.dimen.message_bubble_padding);
                messageTextView.setPadding(pad, pad, pad, pad);
            }

            wrapper.setGravity(isLeft ? Gravity.START : Gravity.END);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView transactionHeader;
        private TextView transactionSubHeader;
        private TextView listedDateTextView;
        private TextView dateTextView;
        private UserImageView userImageView;
        private ImageView itemImageView;
        private int itemSide;
        private int mCornerRad;
        String[] headers;
        String[] subHeaders;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            init();
        }

        private void init() {
            // The item image is loaded as a 200dp square with 7dp rounded corners.
            itemSide = Utils.dpToPx(itemView.getContext(), 200);
            mCornerRad = Utils.dpToPx(itemView.getContext(), 7);
            listedDateTextView = (TextView) itemView.findViewById(R.id.listed_date_text_view);
            dateTextView = (TextView) itemView.findViewById(R.id.date_text_view);
            itemImageView = (ImageView) itemView.findViewById(R.id.item_image);
            userImageView = (UserImageView) itemView.findViewById(R.id.user_profile_image);
            transactionHeader = (TextView) itemView.findViewById(R.id.transaction_heading);
            transactionSubHeader = (TextView) itemView.findViewById(R.id.transaction_sub_heading);
        }

        public void bindUI(final Item item) {
            final Context context = layoutInflater.getContext();
            // Sellers and buyers read different header and sub-header string arrays.
            // populateHeader indexes into whichever pair was chosen here.
            if(item.isOwner(userId)){
                headers = context.getResources().getStringArray(R.array.transaction_states_text_header_seller);
                subHeaders = context.getResources().getStringArray(R.array.transaction_states_text_sub_header_seller);
            } else {
                headers = context.getResources().getStringArray(R.array.transaction_states_text_header_buyer);
                subHeaders = context.getResources().getStringArray(R.array.transaction_states_text_sub_header_buyer);
            }
            // Both dates are set only when the item has a creation date. The second one comes from
            // the deal, not the item.
            if(item.createdAt != null){
                listedDateTextView.setText(String.format("Item Listed %s", Utils.getFormattedDate(item.createdAt, "MMMM d")));
                dateTextView.setText(Utils.getFormattedDate(currentDeal.createdAt, "d MMM"));
            }
            // The avatar shows the counterpart: the buyer's photo for the owner, the owner's photo
            // for anyone else.
            if(item.owner.userId.equals(userId)){
                userImageView.setUrl(currentDeal.buyer.mediumPhoto);
            } else {
                userImageView.setUrl(item.owner.mediumPhoto);
            }
            userImageView.setOnClickListener(v -> onClickListener.onClickUserProfile());

            ImageUtility.getInstance().loadImage(item.getImageUrl(500, 0), ImageUtility.IMAGE_TYPE.URL, R.drawable.drawable_image_placeholder, itemSide, itemSide, mCornerRad, itemImageView);
            itemImageView.setOnClickListener(v -> onClickListener.onClickItem());
        }

        /**
         * Maps a deal status to an index shared by both arrays: offer and message use 0, decline
         * 1, accept 2, finalized 3, cancel 4. The arrays therefore need at least five entries. Any
         * other status leaves the current text unchanged.
         */
        public void populateHeader(String status){
            switch (status){
                case "offer":
                    transactionHeader.setText(headers[0]);
                    transactionSubHeader.setText(subHeaders[0]);
                    break;
                case "cancel":
                    transactionHeader.setText(headers[4]);
                    transactionSubHeader.setText(subHeaders[4]);
                    break;
                case "decline":
                    transactionHeader.setText(headers[1]);
                    transactionSubHeader.setText(subHeaders[1]);
                    break;
                case "accept":
                    transactionHeader.setText(headers[2]);
                    transactionSubHeader.setText(subHeaders[2]);
                    break;
                case "finalized":
                    transactionHeader.setText(headers[3]);
                    transactionSubHeader.setText(subHeaders[3]);
                    break;
                case "message":
                    transactionHeader.setText(headers[0]);
                    transactionSubHeader.setText(subHeaders[0]);
                    break;
            }
        }
    }
}
