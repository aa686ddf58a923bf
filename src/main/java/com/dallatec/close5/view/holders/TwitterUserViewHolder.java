/*
 * Holds the views of one RecyclerView row for a Twitter user, including a ViewFlipper whose first
 * child shows until a click. Both the row and the invite button send their clicks to onClick. That
 * method switches the flipper to its second child and reports the row's position to the listener.
 */
package com.dallatec.close5.view.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dallatec.close5.R;

public class TwitterUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView avatar;
    public TextView name;
    public ImageView inviteButton;
    public ViewFlipper viewFlipper;
    public TwitterUserViewHolder.TwitterInviteClickListener listener;
    /**
     * Not set here; it stays 0 until the adapter stores the bound position.
     */
    public int position;

    public TwitterUserViewHolder(View itemView, TwitterInviteClickListener listener) {
        super(itemView);

        inviteButton = (ImageView)itemView.findViewById(R.id.invite_button);
        itemView.setOnClickListener(this);
        avatar = (ImageView)itemView.findViewById(R.id.avatar);
        name = (TextView)itemView.findViewById(R.id.recipient_name);
        viewFlipper = (ViewFlipper)itemView.findViewById(R.id.dm_flipper_status);
        this.listener = listener;
        inviteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Acts only while child 0 shows, so later taps on an already flipped row send no
            // second onSelected; a null listener makes every click do nothing.
            if (viewFlipper.getDisplayedChild() == 0) {
                viewFlipper.setDisplayedChild(1);
                listener.onSelected(position);
            }
        }
    }

    public interface TwitterInviteClickListener {
        void onSelected(int position);
    }
}
