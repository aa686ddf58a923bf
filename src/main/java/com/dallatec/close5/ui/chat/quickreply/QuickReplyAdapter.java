/*
 * Shows a list of quick-reply strings in a RecyclerView, drawing the last entry as an exit cell
 * and every other entry as a selectable reply. Each view holder gets the adapter as its click
 * listener. The adapter forwards reply taps to a QuickReplyAdapterListener and exit taps to a
 * QuickReplyExitAdapterListener, both given to the constructor. addItems appends to the list and
 * swapItems replaces it, and both redraw every row.
 */
package com.dallatec.close5.ui.chat.quickreply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements QuickReplyExitViewHolder.QuickReplyExitViewHolderListener, QuickReplyViewHolder.QuickReplyViewHolderListener {

    /**
     * These view-type codes come from getItemViewType and pick the layout in onCreateViewHolder.
     */
    public static int NORMAL = 0;
    public static int EXIT = 1;

    private Context context;
    private List<String> quickReplies = new ArrayList<>();
    QuickReplyAdapterListener quickReplyAdapterListener;
    QuickReplyExitAdapterListener quickReplyExitAdapterListener;

    public QuickReplyAdapter(Context context, QuickReplyAdapterListener listener, QuickReplyExitAdapterListener exitAdapterListener) {
        this.context = context;
        this.quickReplyAdapterListener = listener;
        this.quickReplyExitAdapterListener = exitAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than NORMAL gets the exit layout and holder.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quickreply_adapter_cell, parent, false);
            holder = new QuickReplyViewHolder(view, this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quickreply_exit_cell, parent, false);
            holder = new QuickReplyExitViewHolder(view, this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // These casts only hold because the holder at a position was created for the same type
        // that getItemViewType reports here.
        if (getItemViewType(pos) == NORMAL) {
            ((QuickReplyViewHolder) holder).onBind(quickReplies.get(pos));
        } else {
            ((QuickReplyExitViewHolder) holder).onBind(quickReplies.get(pos));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position against the current size. With three replies, positions 0
        // and 1 are NORMAL and 2 is EXIT. A single reply shows only the exit cell, and an empty
        // list has no rows at all.
        if (position == quickReplies.size()-1)
            return EXIT;

        return NORMAL;
    }
    
    @Override
    public int getItemCount() {
        return quickReplies.size();
    }

    /**
     * Appending moves the exit role to the new last item. From [a, b] plus [c], b becomes a normal
     * reply and c the exit cell. The full notifyDataSetChanged redraws b in its new layout.
     */
    public void addItems(List<String> qReplies) {
        this.quickReplies.addAll(qReplies);
        notifyDataSetChanged();
    }

    public void swapItems(List<String> qReplies) {
        this.quickReplies.clear();
        this.quickReplies.addAll(qReplies);
        notifyDataSetChanged();
    }

    /**
     * Called by a QuickReplyViewHolder tap; passes the reply string on unchanged.
     */
    @Override
    public void selectReply(String quickRely) {
        quickReplyAdapterListener.selectReply(quickRely);
    }

    @Override
    public void exitQuickReply() {
        quickReplyExitAdapterListener.exitReply();
    }

    public interface QuickReplyAdapterListener {
        void selectReply(String quickReply);
    }

    public interface QuickReplyExitAdapterListener {
        void exitReply();
    }
}
