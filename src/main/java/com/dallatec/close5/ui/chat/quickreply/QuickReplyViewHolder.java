/*
 * Holds one selectable quick-reply row. onBind stores the string and shows it in the text view. A
 * click on the frame then sends that stored string to the listener.
 */
package com.dallatec.close5.ui.chat.quickreply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallatec.close5.R;

public class QuickReplyViewHolder extends RecyclerView.ViewHolder {
    QuickReplyViewHolderListener quickReplyListener;
    private FrameLayout quickReplyView;
    private TextView quickReplyText;
    private String quickReply;

    public QuickReplyViewHolder(View view, QuickReplyViewHolderListener listener) {
        super(view);
        quickReplyView = (FrameLayout) view.findViewById(R.id.quick_reply_adapter_cell);
        quickReplyText = (TextView)view.findViewById(R.id.quick_reply_adapter_text);

        this.quickReplyListener = listener;
        // The lambda reads the quickReply field at click time, not at construction. A recycled
        // holder therefore sends the string from its latest onBind, or null if it has never been
        // bound.
        quickReplyView.setOnClickListener((view1 -> listener.selectReply(quickReply)));

    }

    public void onBind(String quickReply) {
        this.quickReply = quickReply;
        quickReplyText.setText(quickReply);

    }
    

    public interface QuickReplyViewHolderListener {
        void selectReply(String quickReply);
    }
}
