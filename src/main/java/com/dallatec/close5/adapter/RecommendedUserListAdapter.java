/*
 * Binds a mixed list of section titles and users into one RecyclerView, using a single row layout
 * for both kinds of entry. Each String element is shown as a header, and each LightUser is shown
 * as a user row with a photo, a display name and a follow toggle. The follow state is read from
 * the current User, which setUpCurrentUser can replace. Clicks on a row or on its toggle are
 * forwarded to a listener of the UserListAdapter.UserRowClickListener type.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;

import java.util.ArrayList;

public class RecommendedUserListAdapter extends RecyclerView.Adapter<RecommendedUserListAdapter.UserRowViewHolder> {
    private User currentUser;
    /**
     * Holds String headers and LightUser rows in display order. It is a copy of the list passed
     * in, so later changes to the caller's list are not seen until setupListUser copies it again.
     */
    private ArrayList<Object> sectionNamesAndUsers;
    private LayoutInflater layoutInflater;
    private UserListAdapter.UserRowClickListener listener;

    public RecommendedUserListAdapter(Context context, User user, ArrayList<Object> list, UserListAdapter.UserRowClickListener Itemlistener) {
        sectionNamesAndUsers = new ArrayList<>(list);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentUser = user;
        listener = Itemlistener;
    }

    /**
     * Returns the same size as getItemCount, which is the count RecyclerView reads.
     */
    public int getCount() {
        return sectionNamesAndUsers.size();
    }

    @Override
    public UserRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and user rows inflate the same layout, and onBindViewHolder shows or hides the
        // parts each kind needs.
        return new UserRowViewHolder(layoutInflater.inflate(R.layout.search_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(UserRowViewHolder holder, int position) {
        Object currentRow = sectionNamesAndUsers.get(position);
        final Context context = layoutInflater.getContext();
        // Each branch sets the visibility of every row part, because a recycled holder may still
        // be showing the views of the other kind of row.
        if (currentRow instanceof String) {
            final String sectionName = (String) currentRow;
            holder.headerTextView.setText(sectionName);
            holder.titleTextView.setVisibility(View.GONE);
            holder.profileImageView.setVisibility(View.GONE);
            holder.profileImageBorder.setVisibility(View.GONE);
            holder.followButton.setVisibility(View.GONE);
            holder.headerTextView.setVisibility(View.VISIBLE);
        } else if (currentRow instanceof LightUser) {
            final LightUser user = (LightUser) currentRow;
            // The toggle is hidden when there is no current user, when that user has no id, or
            // when the row is the current user's own.
            if (currentUser == null ||
                    currentUser.userId == null ||
                    currentUser.userId.equals(user.userId)) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                if (currentUser != null && currentUser.isFollowingUserId(user.userId)) {
                    holder.followButton.setText(context.getString(R.string.nav_menu_unfollow));
                    holder.followButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.c5red));
                } else {
                    holder.followButton.setText(context.getString(R.string.nav_menu_follow));
                    holder.followButton.setBackgroundResource(R.drawable.primary_button);
                    holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                // Follow or unfollow is decided at click time from currentUser, not from the label
                // set above, so a user swapped in by setUpCurrentUser is honoured; if that user
                // already follows "u1", a click sends ("u1", false).
                holder.followButton.setOnClickListener(view -> {
                    String userIDToChange = user.userId;
                    if (currentUser != null && currentUser.isFollowingUserId(userIDToChange)) {
                        listener.onUserClickedFollowButton(userIDToChange, false);
                    } else {
                        listener.onUserClickedFollowButton(userIDToChange, true);
                    }
                });
            }

            Glide.with(context).load(user.mediumPhoto).into(holder.profileImageView);
            holder.titleTextView.setText(user.getDisplayName());

            holder.titleTextView.setVisibility(View.VISIBLE);
            holder.profileImageView.setVisibility(View.VISIBLE);
            holder.profileImageBorder.setVisibility(View.VISIBLE);
            holder.headerTextView.setVisibility(View.GONE);
            // The row click passes the LightUser itself, not its id.
            holder.itemView.setOnClickListener(view -> {
                listener.onItemClicked(user);
            });
        }
    }

    @Override
    public int getItemCount() {
        return sectionNamesAndUsers.size();
    }

    public void setupListUser(ArrayList<Object> list) {
        sectionNamesAndUsers = new ArrayList<>(list);
    }

    /**
     * Replaces the user whose follow list drives the toggle labels and click results; rows already
     * bound keep their labels until they are bound again.
     */
    public void setUpCurrentUser(User updatedUser) {
        currentUser = updatedUser;
    }

    class UserRowViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView, headerTextView;
        public ImageView profileImageView, profileImageBorder;
        public Button followButton;


        public UserRowViewHolder(View convertView) {
            super(convertView);
            titleTextView = (TextView) convertView.findViewById(R.id.title_text_view);
            profileImageView = (ImageView) convertView.findViewById(R.id.profile_image_view);
            profileImageBorder = (ImageView) convertView.findViewById(R.id.profile_image_border);
            followButton = (Button) convertView.findViewById(R.id.follow_button);
            headerTextView = (TextView) convertView.findViewById(R.id.header_text_view);
        }

    }

}
