/*
 * Holds the exit cell of the quick-reply list. A click anywhere on its frame calls exitQuickReply
 * on the listener passed to the constructor. The bound string is ignored.
 */
package com.dallatec.close5.ui.chat.quickreply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallatec.close5.R;

public class QuickReplyExitViewHolder extends RecyclerView.ViewHolder {
    QuickReplyExitViewHolderListener quickReplyListener;
    private FrameLayout quickReplyView;

    public QuickReplyExitViewHolder(View view, QuickReplyExitViewHolderListener listener) {
        super(view);
        quickReplyView = (FrameLayout) view.findViewById(R.id.quick_reply_exit_cell);

        this.quickReplyListener = listener;
        quickReplyView.setOnClickListener((view1 -> listener.exitQuickReply()));

    }

    public void onBind(String quickReply) {

    }

    public interface QuickReplyExitViewHolderListener {
        void exitQuickReply();
    }
}
