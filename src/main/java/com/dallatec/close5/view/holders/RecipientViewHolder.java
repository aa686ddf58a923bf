/*
 * Looks up the row's name, selection marker and avatar views once at construction and registers
 * itself as the row's click handler. A tap passes the public position field, not the holder's own
 * adapter position, to the listener, so the reported value is whatever was last assigned to that
 * field.
 */
package com.dallatec.close5.view.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;

/**
 * One contact row of the invite list; a tap reports the row's position to the listener.
 */
public class RecipientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RecipientSelectedListener listener;
    /**
     * Set by the adapter on every bind.
     */
    public int position;
    public TextView name;
    public View selected;
    public ImageView avatar;
    public TextView avatarInitial;

    public RecipientViewHolder(View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.recipient_name);
        selected = itemView.findViewById(R.id.recipient_selected);
        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        avatarInitial = (TextView) itemView.findViewById(R.id.avatar_initial);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener assigned, a tap is ignored.
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    public interface RecipientSelectedListener {
        void onSelected(int pos);
    }
}
