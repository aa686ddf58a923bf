/*
 * Shared base for BaseAdapter user lists that keeps LightUser rows keyed by userId in insertion
 * order, so adding the same id again replaces the entry instead of repeating it. Subclasses supply
 * getView and can use setViewHolder to cache a row's child views in its tag. The current User and
 * the click listener are kept for subclasses to read.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class UserListAbstractAdapter extends BaseAdapter {
    Context context;
    protected LayoutInflater layoutInflater;
    /**
     * Adding [A, B] and then a new copy of A gives a count of 2 with A still first, because a
     * LinkedHashMap keeps an existing key's original position when its value is replaced.
     */
    protected LinkedHashMap<String, LightUser> userHashMap;
    User mCurrentUser;
    UserRowClickListener clickListener;

    public UserListAbstractAdapter(Context context, @NonNull User user, UserRowClickListener itemResultClickListener) {
        this.mCurrentUser = user;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userHashMap = new LinkedHashMap<>();
        clickListener = itemResultClickListener;
    }

    public void addUsers(List<LightUser> userList) {
        for (LightUser user : userList) {
            userHashMap.put(user.userId, user);
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return userHashMap.size();
    }

    @Override
    public LightUser getItem(int position) {
        //TODO: not a good way to do this cause getting the whole values everytime , but ok for now
        //the correct way is to create an order list and add and remove it
        List<LightUser> values = new ArrayList<>(userHashMap.values());
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLogedtUser(User user) {
        this.mCurrentUser = user;
    }

    /**
     * Stores the found views in the row's tag so a recycled row can be bound without calling
     * findViewById again; entireView stays null if the layout has no view with that id.
     */
    protected void setViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.profileImageView = (ImageView) view.findViewById(R.id.profile_image_view);
        viewHolder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        viewHolder.followButton = (Button) view.findViewById(R.id.follow_button);
        viewHolder.entireView = view.findViewById(R.id.entireView);
        view.setTag(viewHolder);
    }

    protected static class ViewHolder {
        public TextView titleTextView;
        public ImageView profileImageView;
        public Button followButton;
        public View entireView;
    }

    public void clear() {
        if (userHashMap != null) {
            userHashMap.clear();
        }
    }

    public interface UserRowClickListener {
        void onUserClickedFollowButton(String userIdToFollow, boolean follow);

        void onUserClicked(Object item);
    }

}
