/*
 * Fills each follower row with the user's photo, display name and a follow/unfollow button,
 * reusing the recycled row view and the holder stored in its tag by the base adapter. The button
 * is shown only when a current user exists and the row is someone else. A tap reports the row's
 * user id and the follow state the user is asking for to the click listener, and tapping the whole
 * row reports the user.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;

public class FollowersV2ListAdapter extends UserListAbstractAdapter {

    public FollowersV2ListAdapter(Context context, @NonNull final User currentUser,
                              final UserRowClickListener itemResultClickListener) {
        super(context, currentUser, itemResultClickListener);

    }

    @Override
    public View getView(int position, View swappedView, ViewGroup parent) {
        View view = swappedView;

        // Only a newly inflated row goes through setViewHolder. A recycled view already carries
        // its holder as its tag, which is read back below.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.followers_row, parent, false);
            setViewHolder(view);
        }

        final LightUser rowUser = getItem(position);
        final UserListAbstractAdapter.ViewHolder holder = (UserListAbstractAdapter.ViewHolder) view.getTag();

        // The follow button is hidden on the current user's own row and whenever no current user
        // is set.
        if (mCurrentUser != null && !mCurrentUser.userId.equals(rowUser.userId)) {
            if (rowUser.doesFollow) {
                holder.followButton.setText(context.getString(R.string.nav_menu_unfollow));
                holder.followButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.c5red));
            } else {
                holder.followButton.setText(context.getString(R.string.nav_menu_follow));
                holder.followButton.setBackgroundResource(R.drawable.primary_button);
                holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            holder.followButton.setVisibility(View.VISIBLE);
            // The id is read from the button's tag when the click happens, and the tag is
            // refreshed on every bind below, so a recycled row reports the user it shows now.
            holder.followButton.setOnClickListener(v -> {
                final String user_id = v.getTag().toString();
                // The flag is the desired new state: if rowUser.doesFollow is true, the call
                // passes false, which is a request to unfollow.
                clickListener.onUserClickedFollowButton(user_id, !rowUser.doesFollow);

            });
        } else {
            holder.followButton.setVisibility(View.GONE);
        }

        if (holder.entireView != null) {
            holder.entireView.setOnClickListener(v -> FollowersV2ListAdapter.this.clickListener.onUserClicked(rowUser));
        }

        Glide.with(context).load(rowUser.mediumPhoto).into(holder.profileImageView);
        holder.titleTextView.setText(rowUser.getDisplayName());
        holder.followButton.setTag(rowUser.userId);

        return view;
    }
}
