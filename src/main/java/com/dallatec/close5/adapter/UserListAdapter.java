/*
 * Shows LightUser rows through a BaseAdapter, each with a photo, a display name and a follow
 * toggle whose label comes from the current User's follow list. Users are appended in the order
 * given, duplicates included. getView recycles rows by caching their child views in a ViewHolder
 * stored on the row's tag. Button and row clicks go to a UserRowClickListener, which receives
 * either the target user id with the wanted follow state or the clicked LightUser.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<LightUser> userList;
    User mCurrentUser;
    UserRowClickListener clickListener;

    public UserListAdapter(Context context, @NonNull User user, UserRowClickListener itemResultClickListener) {
        this.mCurrentUser = user;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userList = new ArrayList<>();
        clickListener = itemResultClickListener;
    }

    public void addUsers(List<LightUser> userList) {
        // Appends without checking ids, so the same user can appear twice; notifyDataSetChanged
        // makes the attached list view redraw.
        this.userList.addAll(userList);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public LightUser getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View userView = convertView;
        // A new row is inflated only when there is no recycled view; otherwise the cached
        // ViewHolder is read back from the tag.
        if (convertView == null) {
            userView = layoutInflater.inflate(R.layout.followers_row, parent, false);
            setViewHolder(userView);
        }

        LightUser rowPin = getItem(position);
        ViewHolder viewHolder = (ViewHolder) userView.getTag();
        // The current user's own row gets no follow toggle; mCurrentUser and its userId must be
        // non-null here, since both are dereferenced without checks.
        if (mCurrentUser.userId.equals(rowPin.userId)) {
            viewHolder.followButton.setVisibility(View.GONE);
        } else {
            viewHolder.followButton.setVisibility(View.VISIBLE);
            if (mCurrentUser.isFollowingUserId(rowPin.userId)) {
                viewHolder.followButton.setText(context.getString(R.string.nav_menu_unfollow));
                viewHolder.followButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.c5red));
            } else {
                viewHolder.followButton.setText(context.getString(R.string.nav_menu_follow));
                viewHolder.followButton.setBackgroundResource(R.drawable.primary_button);
                viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            viewHolder.followButton.setOnClickListener(right -> {
                // The user id comes from the button's tag, which is set to this row's userId
                // further down on every bind, so a recycled button always targets the row it now
                // shows. The wanted state is the opposite of the current one; for example, not
                // following "u1" sends ("u1", true).
                String usertToChange = right.getTag().toString();
                clickListener.onUserClickedFollowButton(usertToChange, !mCurrentUser.isFollowingUserId(usertToChange));
            });

            // Layouts without an entireView view get no row click handler.
            if (viewHolder.entireView != null) {
                viewHolder.entireView.setOnClickListener(view -> {
                    clickListener.onItemClicked(rowPin);
                });
            }
        }

        Glide.with(context).load(rowPin.mediumPhoto).into(viewHolder.profileImageView);
        viewHolder.titleTextView.setText(rowPin.getDisplayName());
        viewHolder.followButton.setTag(rowPin.userId);

        return userView;
    }

    /**
     * Later binds use this user's id and follow list; rows already on screen change only when they
     * are redrawn.
     */
    public void setCurrentUser(User user) {
        this.mCurrentUser = user;
    }

    private void setViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.profileImageView = (ImageView) view.findViewById(R.id.profile_image_view);
        viewHolder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        viewHolder.followButton = (Button) view.findViewById(R.id.follow_button);
        viewHolder.entireView = view.findViewById(R.id.entireView);
        view.setTag(viewHolder);
    }

    private static class ViewHolder {
        public TextView titleTextView;
        public ImageView profileImageView;
        public Button followButton;
        public View entireView;
    }

    public void clear() {
        if (userList != null) {
            userList.clear();
        }
    }

    public interface UserRowClickListener {
        void onUserClickedFollowButton(String userIdToFollow, boolean follow);

        void onItemClicked(Object item);
    }
}
