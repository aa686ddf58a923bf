/*
 * Backs a RecyclerView list of conversations with one ArrayList, building seller-message rows or
 * message-center rows according to the mode given at construction. Row taps come back from the
 * view holders through the listener methods. Outside choice mode, a tap marks the conversation
 * seen and reports it to OnItemClickListener. In choice mode, a tap toggles the row's position in
 * choiceLocations and reports the selection count to ConversationAdapterListener. The selected
 * positions are later resolved into conversations to delete and removed from the list.
 */
package com.dallatec.close5.ui.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.ui.messagecenter.ConversationMessageCenterViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> implements ConversationViewHolder.ConversationViewHolderListener {
    public static final String PAYLOAD_CHANGE_CHECKED = "payload_change_checked";
    public static final String MODE_ITEM_CONVERSATIONS = "mode_item_conversations";
    public static final String MODE_MESSAGE_CENTER = "mode_message_center";

    private OnItemClickListener onItemClickListener;
    private String userId;
    private Context context;
    private boolean choiceMode;

    private final ConversationAdapterListener conversationAdapterListener;

    private final String mode;
    /**
     * Stores adapter positions, not conversations, so the set only matches data until data
     * changes. swapItems and addItems leave it alone, and only resetChoiceLocations or
     * removeAllDeleteConversations empties it.
     */
    protected Set<Integer> choiceLocations = new HashSet<>();

    private ArrayList<Conversation> data = new ArrayList<>();

    public ConversationAdapter(Context context, OnItemClickListener onItemClickListener, ConversationAdapterListener conversationAdapterListener, String mode) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mode = mode;
        this.conversationAdapterListener = conversationAdapterListener;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other mode string, including an unknown one, gets the message-center layout and
        // holder.
        if(mode.equals(MODE_ITEM_CONVERSATIONS)) {
            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_layout_sellermessages, parent, false);
            return new ConversationViewHolder(parentView, this);
        }
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_layout_messagecenter, parent, false);
        return new ConversationMessageCenterViewHolder(parentView, this);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final int position, final List<Object> payloads) {
        // Payloads such as PAYLOAD_CHANGE_CHECKED reach the holder so it can update only the
        // checked state; the two-argument overload passes null instead.
        holder.bind(context, data.get(position), userId, choiceMode, choiceLocations.contains(position), payloads);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final int pos) {
        holder.bind(context, data.get(pos), userId, choiceMode, choiceLocations.contains(pos), null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addItems(List<Conversation> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Flipping does not clear choiceLocations, so earlier selections show again when choice mode
     * is re-entered.
     */
    public void flipChoiceMode() {
        choiceMode = !choiceMode;
        notifyDataSetChanged();
    }

    public List<Conversation> getConversationsToDelete() {
        // Runs synchronously. A position past the end of data maps to null through getItem, so the
        // list can contain nulls.
        return Observable.from(choiceLocations)
                .map(this::getItem)
                .toList()
                .toBlocking()
                .first();
    }

    public int getConversationsToDeleteCount() {
        return choiceLocations.size();
    }

    public void removeAllDeleteConversations() {
        // Every selected conversation is resolved before any removal, and each index is looked up
        // again just before its removal. Example: with selections {1, 3} in five rows, the row at
        // 1 is removed first, then the former row 3 is found at index 2 and its removal is
        // notified at 2. The set is cleared after the list is processed.
        Observable.from(choiceLocations)
                .map(this::getItem)
                .toList()
                .doOnCompleted(() -> choiceLocations.clear())
                .subscribe(
                        (List<Conversation> deleteConversations) -> {
                            for (Conversation conversation : deleteConversations) {
                                if (conversation != null) {
                                    int index = data.indexOf(conversation);

                                    data.remove(conversation);
                                    notifyItemRemoved(index);
                                }
                            }
                        }
                        , throwable -> Log.e("removeAllDeleteConversations", throwable.toString()));
    }

    public boolean isChoiceMode() {
        return choiceMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onConversationClicked(Conversation conversation, int position) {
        // In choice mode only the checked state changes, so a payload rebind of that one row is
        // enough.
        if (choiceMode) {
            if (choiceLocations.contains(position)) {
                choiceLocations.remove(position);
            } else {
                choiceLocations.add(position);
            }
            conversationAdapterListener.onChoiceModeUpdate(choiceLocations.size());
            notifyItemChanged(position, PAYLOAD_CHANGE_CHECKED);
        } else {
            // userId must be set through setUserId before a tap outside choice mode, because it is
            // dereferenced to decide whether the current user is the buyer.
            conversation.markSeen(userId);
            notifyItemChanged(position);
            onItemClickListener.onItemClicked(conversation, userId.equals(conversation.buyerId));
        }
    }

    @Override
    public void onLongPressClicked() {
        conversationAdapterListener.onLongPressClicked();
    }

    @Override
    public boolean getChoiceMode() {
        return choiceMode;
    }

    public void swapItems(List<Conversation> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    public void resetChoiceLocations() {
        choiceLocations.clear();
    }

    public interface OnItemClickListener {
        void onItemClicked(Conversation conversation, Boolean isBuyer);
    }

    public interface ConversationAdapterListener {
        void onChoiceModeUpdate(int selectedItems);
        void onLongPressClicked();
    }

    public Conversation getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= data.size() ? null : data.get(position);
    }

}
