/*
 * Shows a user's comments in a CommentsView and opens other screens when the view reports a
 * selection. The user travels as a Parcelable under the key user in the fragment's arguments.
 * create puts it there and onCreateView reads it back, so the fragment must be built through
 * create or given equivalent arguments. Selecting a comment opens the comments screen for its
 * item, and selecting a commented item opens its detail screen.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.view.profile.CommentsView;

public class CommentsDrillDownFragment extends Fragment implements CommentsView.CommentsViewInteractionListener {

    public static CommentsDrillDownFragment create(User user) {
        final CommentsDrillDownFragment fragment = new CommentsDrillDownFragment();
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getArguments is null when the fragment was not built by create, and this call would then
        // throw.
        User user = (User) getArguments().getParcelable("user");

        View rootView = inflater.inflate(R.layout.fragment_comments_drill_down, container, false);

        CommentsView commentsView = (CommentsView) rootView.findViewById(R.id.comments_view);
        commentsView.setListener(this);
        commentsView.setUser(user);

        return rootView;
    }

    @Override
    public void onCommentSelected(Item item) {
        //Start comments activity
        if (item != null) {
            Intent intent = new Intent(getActivity(), ItemCommentsActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        }
    }

    @Override public void onCommentItemSelected(Item item, String userImage) {
        // The user image is passed under temp_url alongside the item for the detail screen to use.
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("temp_url", userImage);
        startActivity(intent);
    }

    @Override public void onDrillDownSelected() {

    }
}
