/*
 * Feeds a RecyclerView with a chat-style list of comments, optionally followed by one footer row.
 * Comments are kept in mDataSet: setItem replaces them all and addComment appends one.
 * isFooterEnabled adds or removes a trailing row that both getItemCount and getItemViewType
 * account for. Each comment row is bound by CommentViewHolder.fillData. It asks the
 * CommentInteractionsListener for the current user id, picks a right-aligned own-comment layout or
 * a left-aligned layout with an avatar, and sends long-presses and avatar taps back through that
 * listener.
 */
package com.dallatec.close5.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Comment;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.image.CropCircleTransformation;

import java.util.ArrayList;
import java.util.Collection;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder, so the
     * two places must use the same values.
     */
    private final int COMMENTS_VIEW = 0;
    private final int FOOTER_VIEW = 1;

    private CommentInteractionsListener listener;
    private ArrayList<Comment> mDataSet;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * When true, the list has one extra row after the last comment, at index mDataSet.size().
     */
    private boolean isFooterEnabled;


    public CommentListAdapter(Context context, CommentInteractionsListener listener) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isFooterEnabled = false;
        mDataSet = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only the two known view types get a holder; any other value would leave holder null.
        switch (viewType) {
            case COMMENTS_VIEW:
                holder = new CommentViewHolder(this.layoutInflater.inflate(R.layout.comment_row, parent, false));
                break;
            case FOOTER_VIEW:
                holder = new FooterViewHolder(this.layoutInflater.inflate(R.layout.item_comment_footer, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, so only comment holders are filled, using the position
        // directly as the index into mDataSet.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder)holder).fillData(this.mDataSet.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the slot just past the data. With 3 comments and the footer on, the count
        // is 4 and only position 3 (3 >= 3) is the footer.
        return isFooterEnabled && position >= this.mDataSet.size() ? FOOTER_VIEW : COMMENTS_VIEW;
    }

    @Override
    public int getItemCount() {
        // One more than the comment count while the footer is on, matching the extra slot in
        // getItemViewType.
        return this.mDataSet.size() + (this.isFooterEnabled ? 1 : 0);
    }

    /**
     * The whole list is redrawn because the row count changes by one at the end.
     */
    public void isFooterEnabled(boolean isEnabled) {
        this.isFooterEnabled = isEnabled;
        notifyDataSetChanged();
    }

    public void addComment(Comment comment){
        mDataSet.add(comment);
        // The new comment's index is size - 1, which is the position before any footer, so the
        // footer shifts down by one.
        this.notifyItemInserted(getCount() - 1);
    }

    /**
     * Clears and refills the same list instead of keeping the caller's collection, so later
     * changes to that collection do not reach the adapter.
     */
    public void setItem(Collection<Comment> data) {
        mDataSet.clear();
        mDataSet.addAll(data);
        this.notifyDataSetChanged();
    }

    public int getCount(){
        return mDataSet.size();
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    /**
     * Rows are recycled, so fillData sets every view state and listener again on each bind instead
     * of relying on what the view last showed.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView commentTextView;
        public LinearLayout linCommentText;
        public TextView dateTextView;
        public ImageView profileImageView;
        public TextView profileInitialView;
        public View linCommentImage;

        public CommentViewHolder(View view) {
            super(view);
            bindUI();
        }

        private void bindUI() {
            profileImageView = (ImageView) itemView.findViewById(R.id.profile_image_view);
            profileInitialView = (TextView) itemView.findViewById(R.id.profile_initial_view);
            dateTextView = (TextView) itemView.findViewById(R.id.date_text_view);
            commentTextView = (TextView) itemView.findViewById(R.id.comment_text_view);
            linCommentImage = itemView.findViewById(R.id.lin_comment_image);
            linCommentText = (LinearLayout) itemView.findViewById(R.id.lin_comment_text);
        }

        /**
         * Own comments get a delivery-coloured bubble and a long-press that calls
         * askToRemoveComment. Other comments get an avatar or an initial, a tap that opens that
         * user's profile, and a long-press that calls tryToEraseComment.
         */
        public void fillData(Comment comment) {

            // The formatted date is parsed as HTML and stored spannable so that any markup in it
            // is rendered.
            dateTextView.setText(Utils.fromHtml(comment.getFormattedDate()), TextView.BufferType.SPANNABLE);
            commentTextView.setText(comment.body);

            // current user's comments are alignned to the right and has no user photo or text
            if (comment.isCurrentUser(listener.getUserId_2())) {
                // different color indicate delivery status
                commentTextView.setBackgroundResource(comment.isDelivered ? R.drawable.shape_right_chat : R.drawable.shape_right_chat_undelivered);


                // The visibility of the avatar container records which layout this recycled row
                // last used. The own-comment styling is reapplied only when the row was last laid
                // out for another user's comment.
                if (linCommentImage.getVisibility() != View.GONE) {

                    linCommentImage.setVisibility(View.GONE);
                    linCommentText.setGravity(Gravity.END);
                    commentTextView.setTextColor(ContextCompat.getColor(listener.getContext(), R.color.white));
                    profileImageView.setImageDrawable(null);
                }

                // Replaced on every bind so that a recycled row acts on the comment it currently
                // shows.
                itemView.setOnLongClickListener(view -> {
                    listener.askToRemoveComment(comment);
                    return true;
                });

            } else { // other user's comment is alignned to the left
                // A valid photo URL is loaded circle-cropped. Otherwise any pending Glide load
                // into the recycled ImageView is cancelled and the uppercased first letter of the
                // display name is shown instead.
                if (Utils.isValidURL(comment.user.mediumPhoto)) {
                    profileInitialView.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(comment.user.mediumPhoto)
                            .bitmapTransform(new CropCircleTransformation(context))
                            .into(profileImageView);
                } else {
                    Glide.clear(profileImageView);
                    profileImageView.setImageDrawable(null);
                    profileInitialView.setVisibility(View.GONE);
                    profileInitialView.setVisibility(View.VISIBLE);
                    profileInitialView.setText(comment.user.getDisplayName().substring(0,1).toUpperCase());
                }

                // This mirrors the check above: the left-aligned styling is restored only when the
                // row was last in the own-comment layout and its avatar container was therefore
                // hidden.
                if (linCommentImage.getVisibility() != View.VISIBLE) {

                    linCommentImage.setVisibility(View.VISIBLE);
                    linCommentText.setGravity(Gravity.START);
                    commentTextView.setBackgroundResource(R.drawable.shape_left_chat);
                    commentTextView.setTextColor(ContextCompat.getColor(listener.getContext(), R.color.comments_dark_blue));

                }

                // open the other user's profile
                linCommentImage.setOnClickListener(view -> {
                    // The commenter is passed to UserProfileActivity as the "light_user" extra.
                    final Intent intent = new Intent(listener.getContext(), UserProfileActivity.class);
                    intent.putExtra("light_user", comment.user);
                    listener.getContext().startActivity(intent);
                });

                itemView.setOnLongClickListener(view -> {
                    listener.tryToEraseComment(comment);
                    return true;
                });
            }
        }
    }

    /**
     * Callbacks the host supplies: the current user id for the ownership test, the Activity used
     * for colours and starting the profile screen, and the two long-press actions.
     */
    public interface CommentInteractionsListener {
        String getUserId_2();
        void askToRemoveComment(Comment comment);
        Activity getContext();
        void tryToEraseComment(Comment comment);
    }
}
