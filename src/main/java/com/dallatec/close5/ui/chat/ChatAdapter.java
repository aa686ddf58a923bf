/*
 * Feeds a RecyclerView with one chat conversation. The list's first slot holds a loading header
 * row and the other slots hold chat messages, each laid out by whether it belongs to the current
 * user. Callers load or page messages in through addItems, addItemsToStart, refreshMessage and
 * updateItem, which edit the shared data list and send matching change notifications. The view
 * holders are inner classes, so they read adapter state directly: myId splits own from other
 * messages, positionToAnimate marks one row to fade in, and the buyer, seller, avatar and name
 * fields drive the other user's avatar and profile link.
 */
package com.dallatec.close5.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptentive.android.sdk.util.Util;
import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.conversation.BaseCommunicationItem;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.OtherUser;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.image.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseChatViewHolder> {

    public static final int TYPE_MY_CHAT_MESSAGE = 0;
    public static final int TYPE_OTHER_CHAT_MESSAGE = 1;
    public static final int TYPE_LOADING_HEADER = 2;

    /**
     * Index 0 is expected to hold a LoadingHeader. The constructor puts one there, and
     * addItemsToStart swaps it out and puts a new one back.
     */
    private List<BaseCommunicationItem> data = new ArrayList<>();
    /**
     * Adapter position of the single row whose text should fade in on its next bind; -1 means
     * none.
     */
    private int positionToAnimate = -1;
    private Activity activity;
    private final OnItemClickListener onItemClickListener;
    private String myId;
    private String buyerId;
    private String sellerId;
    private String otherAvatarUrl;
    private String otherUserFirstName;
    /**
     * Upper bound for message text width, set to 75% of the screen width. On a 1080 px wide screen
     * that is 810 px.
     */
    private final int maxWidthOfbubble;

    public ChatAdapter(Conversation conversation, String myId, Activity activity, OnItemClickListener onItemClickListener) {
        if (conversation != null) {
            initiateConversation(conversation);
        }
        this.myId = myId;
        this.activity = activity;
        // The header goes in before any message, so messages appended by addItems start at
        // position 1.
        data.add(new LoadingHeader());
        Point screenSize = Util.getScreenSize(activity);
        maxWidthOfbubble = (int) (screenSize.x * 0.75);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies out only ChatMessage entries, so the loading header never appears in the result. The
     * returned list is new, so changing it does not touch the adapter.
     */
    public List<ChatMessage> getItems() {
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (BaseCommunicationItem item : data) {
            if (item instanceof ChatMessage) {
                chatMessages.add((ChatMessage) item);
            }
        }
        return chatMessages;
    }

    /**
     * Conversation fields are copied first and take priority. updateOtherUserInfo then fills only
     * an avatar or first name the conversation left empty. No notify call is made, so rows already
     * bound keep their old avatar until they are rebound.
     */
    public void initiateConversation(Conversation conversation) {
        buyerId = conversation.buyerId;
        sellerId = conversation.sellerId;
        otherAvatarUrl = conversation.avatarUrl;
        otherUserFirstName = conversation.firstName;
        updateOtherUserInfo(conversation.otherUser);
    }

    @Override
    public BaseChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BaseChatViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHAT_MESSAGE:
                holder = new ChatMessageViewHolder(inflater.inflate(R.layout.my_chat_message, parent, false));
                break;
            case TYPE_OTHER_CHAT_MESSAGE:
                holder = new OtherChatMessageViewHolder(inflater.inflate(R.layout.other_chat_message, parent, false));
                break;
            case TYPE_LOADING_HEADER:
                // The header row is a plain 20 dp Space built in code rather than inflated from a
                // layout.
                Space spaceView = new Space(parent.getContext());
                spaceView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Utils.dpToPx(parent.getContext(), 20)));
                holder = new LoadingHeaderViewHolder(spaceView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseChatViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (data.get(position) instanceof LoadingHeader) {
            type = TYPE_LOADING_HEADER;
        } else if (data.get(position) instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) data.get(position);
            // Messages split into two view types by isMyMessage(myId), which picks between the two
            // inflated layouts in onCreateViewHolder.
            type = (chatMessage.isMyMessage(myId)) ? TYPE_MY_CHAT_MESSAGE : TYPE_OTHER_CHAT_MESSAGE;
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * Appends after the existing entries, header included, and redraws the whole list rather than
     * reporting an inserted range.
     */
    public void addItems(List<ChatMessage> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public BaseCommunicationItem getItem(int location) {
        return data.get(location);
    }

    /**
     * Finds the message with the list's indexOf, so the match follows ChatMessage equality; with
     * no match, positionToAnimate becomes -1. The next bind of that row runs syncMode, which fades
     * the text to full opacity and resets the marker.
     */
    public void setPositionToAnimate(ChatMessage chatMessageToAnimate) {
        positionToAnimate = data.indexOf(chatMessageToAnimate);
        notifyItemChanged(positionToAnimate);
    }

    /**
     * The message timestamp serves as the row id.
     */
    @Override
    public long getItemId(int position) {
        return ((ChatMessage) data.get(position)).createdAt;
    }

    /**
     * Also removes the loading header, and sends no change notification to the RecyclerView.
     */
    public void clear() {
        data.clear();
    }

    /**
     * Prepends an older batch in list order while keeping a header at index 0. The batch must hold
     * at least one item and data must not be empty. Example: with data [H, x, y] and batch [a, b,
     * c], the header is dropped and c takes its slot, reported as a change at 0. Then c is removed
     * from the caller's list, [a, b] go in front and are reported as inserted at 0..1, giving [a,
     * b, c, x, y]. A new header then goes in at 0, ending as [H, a, b, c, x, y].
     */
    public void addItemsToStart(ArrayList<BaseCommunicationItem> chatMessages) {
        data.remove(0);
        data.add(0, chatMessages.get(chatMessages.size() - 1));
        notifyItemChanged(0);
        chatMessages.remove(chatMessages.size() - 1);
        data.addAll(0, chatMessages);
        notifyItemRangeInserted(0, chatMessages.size());
        data.add(0, new LoadingHeader());
        notifyItemInserted(0);
    }

    /**
     * Looks up the stored entry by createdAt, then replaces it in place with the new object; if no
     * entry has that timestamp, nothing changes.
     */
    public void refreshMessage(ChatMessage chatMessage) {
        ChatMessage chatMessageAdapter = getItem(chatMessage);
        if (chatMessageAdapter != null) {
            int itemPosition = data.indexOf(chatMessageAdapter);
            data.set(itemPosition, chatMessage);
            notifyItemChanged(itemPosition);
        }
    }

    /**
     * Fills only blank fields, so an avatar or name already known is never overwritten by a later
     * OtherUser.
     */
    public void updateOtherUserInfo(OtherUser otherUser) {
        if (otherUser != null) {
            if (TextUtils.isEmpty(otherAvatarUrl) && !TextUtils.isEmpty(otherUser.avatarUrl))
                otherAvatarUrl = otherUser.avatarUrl;
            if (TextUtils.isEmpty(otherUserFirstName) && !TextUtils.isEmpty(otherUser.firstName))
                otherUserFirstName = otherUser.firstName;
        }
    }

    /**
     * Every entry with the same createdAt gets its own deferred replacement, since the loop does
     * not stop at the first match.
     */
    public void updateItem(ChatMessage chatMessage) {
        for (int i = 0; i < data.size(); i++) {
            BaseCommunicationItem baseCommunicationItem = data.get(i);
            if (baseCommunicationItem instanceof ChatMessage) {
                if (((ChatMessage) baseCommunicationItem).createdAt == chatMessage.createdAt) {
                    // The write and notify are deferred through
                    // RxHelpers.IOAndMainThreadSchedulers(). The row is looked up again when the
                    // update runs, since the list may shift in between.
                    Observable.just("")
                                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                            .subscribe(s->
                            {
                                for (int j = 0; j < data.size(); j++) {
                                    // Matches by reference to the entry seen earlier, not by
                                    // timestamp. If that entry was removed or replaced in the
                                    // meantime, for example by clear or refreshMessage, the loop
                                    // finds nothing and the update is dropped.
                                    if (data.get(j) == baseCommunicationItem) {
                                        data.set(j, chatMessage);
                                        notifyItemChanged(j);
                                        break;
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Returns the first ChatMessage whose createdAt equals the argument's, or null; the header is
     * skipped by the instanceof check.
     */
    public ChatMessage getItem(ChatMessage chatMessage) {
        for (int i = 0; i < data.size(); i++) {
            BaseCommunicationItem baseCommunicationItem = data.get(i);
            if (baseCommunicationItem instanceof ChatMessage) {
                if (((ChatMessage) baseCommunicationItem).createdAt == chatMessage.createdAt) {
                    return ((ChatMessage) baseCommunicationItem);
                }
            }
        }
        return null;
    }

    public class ChatMessageViewHolder extends BaseChatViewHolder implements View.OnClickListener {
        private final TextView messageTextView;
        private final TextView messageTimeTextView;
        protected final View messageContainer;
        private final View progress, messageFail;

        public ChatMessageViewHolder(View itemView) {
            super(itemView);
            messageTextView = (TextView) itemView.findViewById(R.id.message_text);
            messageTimeTextView = (TextView) itemView.findViewById(R.id.message_time);
            messageContainer = itemView.findViewById(R.id.messageContainer);
            progress = itemView.findViewById(R.id.messageProgress);
            messageFail = itemView.findViewById(R.id.messageFailed);
            // Caps the bubble width with the adapter-wide value computed once in the constructor.
            messageTextView.setMaxWidth(maxWidthOfbubble);
            // Whole-row clicks go to onClick. In OtherChatMessageViewHolder this reaches the
            // overriding onClick, whose default branch comes back here.
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(BaseCommunicationItem item) {
            ChatMessage message = (ChatMessage) item;
            messageTextView.setText(message.text);
            messageTimeTextView.setText(String.valueOf(Utils.getFormattedAgoTime(message.createdAt / 10000L)));
            // Status handling applies to own messages only. For the other user's rows, which share
            // this bind through super.bind, the progress and failure views are left untouched.
            if (message.isMyMessage(myId)) {
                // The failure marker is hidden first because holders are recycled and may still
                // show it from an earlier failed message.
                messageFail.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                progress.setVisibility(message.progress ? View.VISIBLE : View.GONE);
                // Status 0 and 1 show the normal state. Status 2 dims the text to 60% opacity and
                // shows the failure marker. Any other value leaves alpha and colour as they were.
                switch (message.getStatus()) {
                    case 0:
                    case 1:
                        syncMode();
                        break;
                    case 2:
                        messageTextView.setAlpha(0.6f);
                        messageFail.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        break;
                }
            }
        }

        private void syncMode() {
            messageTextView.setTextColor(ContextCompat.getColor(Close5Application.getApp(), R.color.white));
            // Only the row marked by setPositionToAnimate fades. The marker is reset to -1 so the
            // fade runs once, and every other row snaps straight to full opacity.
            if (positionToAnimate == getAdapterPosition()) {
                messageTextView.animate().alpha(1f);
                positionToAnimate = -1;
            } else {
                messageTextView.setAlpha(1f);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // a layout is pending, and that value is passed on unchanged.
            onItemClickListener.onItemClick(v, getAdapterPosition());
        }

    }

    public class OtherChatMessageViewHolder extends ChatMessageViewHolder {

        private final ImageView avatarImageView;
        private final TextView avatarInitialView;
        private String userId;
        private String otherUserId;

        public OtherChatMessageViewHolder(View itemView) {
            super(itemView);
            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            avatarInitialView = (TextView) itemView.findViewById(R.id.avatarInitialView);
            avatarImageView.setOnClickListener(this);
            avatarInitialView.setOnClickListener(this);
        }

        @Override
        void bind(BaseCommunicationItem item) {
            super.bind(item);
            ChatMessage chatMessage = (ChatMessage) item;
            // The other user's id comes from the message when it carries both buyer and seller
            // ids, otherwise from the conversation ids; whichever side is not myId is chosen.
            // Example: buyer b1, seller s1 and myId b1 give s1. If neither source has ids, the
            // value from this holder's previous bind stays.
            if(TextUtils.isEmpty(chatMessage.buyerId) ||TextUtils.isEmpty(chatMessage.sellerId)){
                if(!TextUtils.isEmpty(buyerId))
                    otherUserId = (buyerId.equals(myId)) ? sellerId: buyerId;
            }else {
                otherUserId = (chatMessage.buyerId.equals(myId)) ? chatMessage.sellerId : chatMessage.buyerId;
            }
            // The avatar falls back in three steps: a valid URL loads through Glide cropped to a
            // circle, otherwise the first letter of the first name in upper case, otherwise the
            // placeholder drawable.
            if (Utils.isValidURL(otherAvatarUrl)) {
                avatarImageView.setVisibility(View.VISIBLE);
                avatarInitialView.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(otherAvatarUrl)
                        .bitmapTransform(new CropCircleTransformation(activity))
                        .into(avatarImageView);
            } else {
                if (!TextUtils.isEmpty(otherUserFirstName)) {
                    avatarImageView.setVisibility(View.GONE);
                    avatarInitialView.setVisibility(View.VISIBLE);
                    avatarInitialView.setText(otherUserFirstName.substring(0, 1).toUpperCase());
                } else {
                    avatarImageView.setVisibility(View.VISIBLE);
                    avatarImageView.setImageResource(R.drawable.placeholder);
                }

            }

        }

        @Override
        public void onClick(View v) {
            // Both avatar views open the profile. Any other view, including the row registered in
            // the parent constructor, goes to the parent's item click.
            switch (v.getId()) {
                case R.id.avatarImageView:
                    onAvatarClicked();
                    break;
                case R.id.avatarInitialView:
                    onAvatarClicked();
                    break;
                default:
                    super.onClick(v);
            }
        }

        private void onAvatarClicked() {
            // No profile opens when bind could not work out another user id.
            if (otherUserId != null && !otherUserId.isEmpty()) {
                UserProfileActivity.startActivity(activity, null, null, otherUserId);
            }
        }
    }

    public class LoadingHeaderViewHolder extends BaseChatViewHolder {

        public LoadingHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing to bind, since the header is an empty Space.
         */
        @Override
        void bind(BaseCommunicationItem item) {

        }

    }

    /**
     * Inner rather than static, so every holder can read adapter fields such as myId and
     * positionToAnimate.
     */
    public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

        public BaseChatViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(BaseCommunicationItem item);

    }

    /**
     * Marker entry that holds the header slot at index 0; getItemViewType maps it to
     * TYPE_LOADING_HEADER.
     */
    public class LoadingHeader extends BaseCommunicationItem {

    }

    /**
     * The adapter itself calls only onItemClick, from row clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onTrackItem(String screenName, String itemID);
    }
}
