/*
 * Binds a list of user activity entries into recycled rows, using a follow layout or an update
 * layout depending on each entry's type. onBindViewHolder stores the entry in the shared item
 * field, clears the row, then hands off to fillFollowUser or fillUpdateUser. Those methods pick
 * the container child, start Glide image loads and wire taps to the ItemUserHistoryListener given
 * at construction. setUpdateMessage and setSecondaryItemImage read the item field rather than a
 * parameter, so they must run after that field is set for the same row. addAllItems replaces the
 * whole list and redraws every row.
 */
package com.dallatec.close5.ui.useractivitycenter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.UserActivityItem;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;
import com.dallatec.close5.view.holders.UserHistoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryAdapter extends RecyclerView.Adapter<UserHistoryViewHolder> {

    /**
     * Child indices for mainImageContainer.setDisplayedChild: 0 shows the first-letter
     * placeholder, 1 the user photo and 2 the product image.
     */
    public static final int MAIN_IMAGE_FIRST_LETTER_USER = 0;
    public static final int MAIN_IMAGE_PHOTO_USER = 1;
    public static final int MAIN_IMAGE_PRODUCT_IMAGE = 2;

    private LayoutInflater inflater;
    private List<UserActivityItem> items;
    private Context    context;
    /**
     * Entry currently being bound; it is overwritten on every onBindViewHolder call, so it only
     * holds this row's entry during that call and the synchronous helpers it reaches.
     */
    private UserActivityItem item;

    private ItemUserHistoryListener updateListener;

    public UserHistoryAdapter(Context context, ItemUserHistoryListener updateListener) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.updateListener = updateListener;
    }

    /**
     * The list is cleared before adding, so a call replaces rather than appends; an empty list
     * leaves the adapter with zero rows.
     */
    public void addAllItems(List<UserActivityItem> updates) {
        items.clear();
        items.addAll(updates);
        notifyDataSetChanged();
    }

    @Override
    public UserHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHistoryViewHolder(inflater.inflate(R.layout.item_user_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserHistoryViewHolder holder, int position) {
        item = items.get(position);
        // The reset runs before filling so that images and visibility left by the entry this
        // holder last showed do not leak into this one.
        resetHolder(holder);

        // Any type other than "follow" takes the update path, including types setUpdateMessage has
        // no case for, which leave the description text as it was.
        if (item.getType().equals("follow")) {
            fillFollowUser(holder, item);
        } else {
            fillUpdateUser(holder, item);
        }

        // createdAt is parsed as a long, so a non-numeric value throws NumberFormatException
        // during binding.
        holder.timeActivityText.setText(Utils.getFormattedChatTime(Long.parseLong(item.createdAt), false));
        // Unread entries (readAt null) get the bg colour and read ones get white.
        holder.userActivityItemContainer.setBackgroundColor(item.readAt == null ? context.getResources().getColor(R.color.bg) : context.getResources().getColor(R.color.white));
    }

    private void fillUpdateUser(UserHistoryViewHolder holder, UserActivityItem item) {
        setUpdateMessage(holder);
        // Shows the product image child; the secondary image then shows the user who acted.
        holder.mainImageContainer.setDisplayedChild(MAIN_IMAGE_PRODUCT_IMAGE);

        final String eventUserImgUrl = item.eventUserImgUrl;
        final String itemImgUrl = item.itemImgUrl;

        setMainItemImage(holder, itemImgUrl);
        setSecondaryItemImage(holder, eventUserImgUrl);
        setClickListeners(holder, item);
    }

    private void setSecondaryItemImage(UserHistoryViewHolder holder, String eventUserImgUrl) {
        // A valid URL shows the circular photo view; otherwise only the first-letter text view is
        // shown, upper-cased from userName.
        if (Utils.isValidURL(eventUserImgUrl)) {

            holder.secondaryUserImageView.setVisibility(View.VISIBLE);
            // The load may fail after another row was bound, so keep this row's name
            final String boundUserName = item.userName;
            Glide.with(context)
                    .load(eventUserImgUrl)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On a failed load the first-letter text is made visible alongside the
                            // photo view; returning false lets Glide go on with its own error
                            // handling for the target.
                            Log.d("UserActivity-OnError", "");
                            holder.secondaryUserImage.setVisibility(View.VISIBLE);
                            holder.secondaryUserImage
                                    .setText(String.valueOf(boundUserName
                                            .charAt(0)).toUpperCase());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Log.d("UserActivity-OnSuccess", "");
                            // Returning false lets Glide place the loaded drawable into the view
                            // itself.
                            return false;
                        }
                    })
                    .into(holder.secondaryUserImageView);
        } else {
            holder.secondaryUserImage.setVisibility(View.VISIBLE);
            holder.secondaryUserImage
                    .setText(String.valueOf(item.userName.charAt(0))
                            .toUpperCase());
        }
    }

    /**
     * Both secondary views open the user who acted, and both the product image and the whole row
     * open the item; each call replaces the listeners left on a recycled holder.
     */
    private void setClickListeners(UserHistoryViewHolder holder,
            UserActivityItem item) {
        holder.secondaryUserImage.setOnClickListener(view -> {
            updateListener.onUserClicked(item.eventUserId);
        });

        holder.secondaryUserImageView.setOnClickListener(view -> {
            updateListener.onUserClicked(item.eventUserId);
        });

        holder.mainUserProductImage.setOnClickListener(view -> {
            updateListener.onItemClicked(item.itemId);
        });

        holder.userActivityItemContainer.setOnClickListener(view -> {
            updateListener.onItemClicked(item.itemId);
        });
    }

    private void setMainItemImage(UserHistoryViewHolder holder, String itemImgUrl) {
        // A null, empty or invalid URL loads the bordered placeholder drawable instead; the corner
        // radius is 3 dp converted to pixels and rounded, with zero margin.
        Glide
                .with(context)
                .load((itemImgUrl == null
                        || itemImgUrl.isEmpty()
                        || !Utils.isValidURL(itemImgUrl)) ? R.drawable.drawable_image_placeholder_with_borders : itemImgUrl)
                .bitmapTransform(new RoundedCornersTransformation(context, Math
                        .round(Utils.convertDpToPixel(3f)), 0))
                .into(holder.mainUserProductImage);
    }

    private void setUpdateMessage(UserHistoryViewHolder holder) {
        // Each known type picks its message resource, which is then formatted with the user name
        // as the bold prefix.
        switch (item.getType()) {
            case "listing":
                holder.descriptionActivityText.setText(
                        getUpdateTextWithBoldName(context.getString(R.string.user_activity_listing_message), item.userName)
                );
                break;
            case "favorite":
                holder.descriptionActivityText.setText(
                        getUpdateTextWithBoldName(context.getString(R.string.user_activity_favorite_message), item.userName)
                );
                break;
            case "sold":
                holder.descriptionActivityText.setText(
                        getUpdateTextWithBoldName(context.getString(R.string.user_activity_sold_message), item.userName)
                );
                break;
            case "like":
                holder.descriptionActivityText.setText(
                        getUpdateTextWithBoldName(context.getString(R.string.user_activity_like_message), item.userName)
                );
                break;
        }
    }

    private void resetHolder(UserHistoryViewHolder holder) {
        // Clearing cancels any pending load into the main user photo, so a late result for the
        // previous entry cannot land in this row.
        Glide.clear(holder.mainUserImageView);
        holder.mainUserImageView.setImageDrawable(null);
        // Both secondary views start hidden; only the image step of fillUpdateUser shows one
        // again.
        holder.secondaryUserImageView.setVisibility(View.GONE);
        holder.secondaryUserImage.setVisibility(View.GONE);
        holder.mainUserProductImage.setImageDrawable(null);
    }

    private void fillFollowUser(UserHistoryViewHolder holder, final UserActivityItem item) {
        // Follow rows show the user's circular photo when the URL is non-empty and valid; they
        // fall back to the first-letter placeholder child otherwise, or when the load fails.
        if (item.eventUserImgUrl != null && !item.eventUserImgUrl.isEmpty() &&
                Utils.isValidURL(item.eventUserImgUrl)) {
            holder.mainImageContainer.setDisplayedChild(MAIN_IMAGE_PHOTO_USER);
            String userUrl = item.eventUserImgUrl;
            Glide.with(context)
                    .load(userUrl)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e,
                                String model,
                                Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            Log.d("UserActivity-OnError", "");
                            // item here is the final method parameter captured by the listener, so
                            // the letter shown belongs to this row even if the shared item field
                            // has moved on.
                            holder.mainImageContainer.setDisplayedChild(MAIN_IMAGE_FIRST_LETTER_USER);
                            holder.mainUserImagePlaceholder
                                    .setText(
                                            String.valueOf(item.userName.substring(0, 1)
                                                    .toUpperCase()));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                String model,
                                Target<GlideDrawable> target,
                                boolean isFromMemoryCache,
                                boolean isFirstResource) {
                            Log.d("UserActivity-OnSuccess", "");
                            return false;
                        }
                    })
                    .into(holder.mainUserImageView);
        } else {
            holder.mainImageContainer.setDisplayedChild(MAIN_IMAGE_FIRST_LETTER_USER);
            holder.mainUserImagePlaceholder.setText(String.valueOf(item.userName.substring(0, 1).toUpperCase()));
        }

        holder.secondaryUserImage.setVisibility(View.GONE);
        holder.secondaryUserImageView.setVisibility(View.GONE);
        holder.descriptionActivityText.setText(getUpdateTextWithBoldName("%s followed you", item.userName));
        // Unlike update rows, a tap anywhere on a follow row opens the user who acted rather than
        // an item.
        holder.userActivityItemContainer.setOnClickListener(view -> {
            updateListener.onUserClicked(item.eventUserId);
        });
    }

    /**
     * Formats message with username and bolds the first username.length() characters, so the name
     * is bold only where the format puts it at the start: "%s followed you" with "ann" gives "ann
     * followed you" with characters 0 to 3 bold. SPAN_INCLUSIVE_INCLUSIVE extends the span to text
     * inserted at either edge.
     */
    private SpannableStringBuilder getUpdateTextWithBoldName(@StringRes String message, String username) {
        String followNotificationText = String.format(message, username);
        SpannableStringBuilder boldString = new SpannableStringBuilder(followNotificationText);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        boldString.setSpan(bss, 0, username.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return boldString;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives taps from rows: user ids from avatars and follow rows, item ids from product images
     * and update rows.
     */
    public interface ItemUserHistoryListener {
        void onUserClicked(String userId);

        void onItemClicked(String itemId);
    }
}
