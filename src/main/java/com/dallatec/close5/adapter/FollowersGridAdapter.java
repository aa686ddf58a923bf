/*
 * Shows followers as a grid of profile photos, and tapping one passes that user to the
 * OnClickListener. The list starts empty and changes through addUser, addUserList and removeUser,
 * which use LightUser equality to skip duplicates and users that are absent. Single changes send
 * precise insert and remove notices, while a batch add refreshes the whole grid.
 */
package com.dallatec.close5.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.widget.UserImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FollowersGridAdapter extends RecyclerView.Adapter<FollowersGridAdapter.ViewHolder> {

    private List<LightUser> userList = new ArrayList<>();
    private OnClickListener onClickListener;

    public FollowersGridAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void removeUser(LightUser user) {
        if (userList.contains(user)) {
            // The index has to be read before removal because the user is gone afterwards. The
            // notice names the position being vacated.
            notifyItemRemoved(userList.indexOf(user));
            userList.remove(user);
        }
    }

    public void addUser(LightUser user) {
        if (!userList.contains(user)) {
            userList.add(user);
            // The new user sits at the last index, e.g. index 3 after the list grows from 3 to 4
            // users.
            notifyItemInserted(userList.size() - 1);
        }
    }

    public void addUserList(Collection<LightUser> users) {
        for (LightUser user : users) {
            // The check runs for each user, so a user repeated inside the batch is still added
            // only once.
            if (!userList.contains(user)) {
                userList.add(user);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_profile_follower, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FollowersGridAdapter.ViewHolder viewHolder, int i) {
        viewHolder.bindUI(userList.get(i));
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private UserImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public void init(View itemView) {
            imgPhoto = (UserImageView) itemView.findViewById(R.id.profile_image_view);
        }

        public void bindUI(LightUser user) {
            // The photo is hidden first. Only a non-null user with a medium photo gets a URL and a
            // click handler.
            imgPhoto.setVisibility(View.INVISIBLE);
            if (user != null && user.mediumPhoto != null) {
                imgPhoto.setUrl(user.mediumPhoto);
                imgPhoto.setOnClickListener(v -> onClickListener.onClick(user));
            }
        }
    }

    public interface OnClickListener {
        void onClick(LightUser user);
    }

}
