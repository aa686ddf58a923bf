/*
 * Binds one seller entry: a header with avatar or initial, shortened name and pluralised listing
 * count, plus the first item photo at full size. bind stores the entry in currentItem, and the
 * click lambdas set up once in the constructor read that field when tapped, so they act on
 * whatever was bound last. Subclasses such as the four-photo holder extend bindPhotos and reuse
 * fetchItemPhoto and screenWidth.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.discovery.DiscoveryBaseItem;
import com.dallatec.close5.model.discovery.DiscoveryUserItem;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;
import com.dallatec.close5.utils.RippleEffect;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.utils.image.ImageUtility;

public class OnePhotoDiscoveryItemViewHolder extends BaseDiscoveryViewHolder {

    /**
     * Replaced on each bind and read by the click lambdas at tap time.
     */
    protected DiscoveryUserItem currentItem;

    protected final TextView txtListingCount;

    protected final TextView txtSellerName;

    protected final DiscoveryItemsAndUserListener onePhotoDiscoveryItemViewHolderListener;

    /**
     * Read once per holder and passed to the optimized image URL builders.
     */
    protected final int screenWidth;

    protected final ImageView imgMain_11;

    protected final ImageView userAvatar;

    protected final TextView initialProfile;

    private final View header;

    private final View userAvatarContiner;

    public OnePhotoDiscoveryItemViewHolder(View view, DiscoveryItemsAndUserListener listener) {
        super(view);
        this.onePhotoDiscoveryItemViewHolderListener = listener;
        this.userAvatar = (ImageView) view.findViewById(R.id.img_item_image_main_user);
        this.initialProfile = (TextView) view.findViewById(R.id.img_item_text_main_user);
        this.userAvatarContiner = view.findViewById(R.id.main_user);
        this.imgMain_11 = (ImageView) view.findViewById(R.id.image_11);
        this.txtSellerName = (TextView) view.findViewById(R.id.txt_item_image_main_user);
        this.txtListingCount = (TextView) view.findViewById(R.id.txt_item_listing_count);
        this.header = view.findViewById(R.id.header);
        this.screenWidth = Utils.getScreenWidth();
        // Opens the first item as the big picture; the bound entry must hold at least one item.
        imgMain_11.setOnClickListener(v -> listener.onItemClicked(currentItem.items.get(0), true, getAdapterPosition()));

        int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.c5background);
        int rippleColor = ContextCompat.getColor(view.getContext(), R.color.ripple_color);
        RippleEffect.addRippleEffect(header, backgroundColor, rippleColor);

        header.setOnClickListener(createUserOnClickListener(listener));
    }

    @NonNull
    private View.OnClickListener createUserOnClickListener(DiscoveryItemsAndUserListener listener) {
        // Builds a new User from the bound seller's id, name and photo on every tap.
        return v -> listener.onUserClicked(new User(currentItem.id, currentItem.name, currentItem.photo));
    }

    @Override
    public void bind(DiscoveryBaseItem item) {
        this.currentItem = (DiscoveryUserItem) item;
        // Resets to the initial-shown state first because holders are recycled, so a previous
        // seller's avatar is not left visible while the new one loads.
        userAvatar.setVisibility(View.GONE);
        initialProfile.setVisibility(View.VISIBLE);
        // Shows the first character in upper case, e.g. "maria" gives "M"; a null or empty name
        // gives a blank initial.
        if (currentItem.name != null && currentItem.name.length() > 0)
            initialProfile.setText(currentItem.name.substring(0, 1).toUpperCase());
        else initialProfile.setText("");
        String avatarURL = User.cleanProfileImageUrl(currentItem.photo, 128, 128);
        // Cancels any pending load into this view so a late result for a previously bound seller
        // cannot land here.
        Glide.clear(userAvatar);
        // Default avatars are skipped so the initial stays visible
        if (!avatarURL.matches("https:\\/\\/static.marketplace.example\\/public\\/u\\/.*")) {
            Glide.with(userAvatar.getContext())
                    .load(avatarURL)
                    .bitmapTransform(new CropCircleTransformation(userAvatar.getContext()))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {

                            // Returning false leaves failure handling to Glide; visibility is
                            // untouched, so the initial stays shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // Swaps in the avatar only once it has loaded, so the initial covers
                            // the wait; returning false lets Glide still set the drawable.
                            initialProfile.setVisibility(View.GONE);
                            userAvatar.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(userAvatar);
        }
        txtSellerName.setText(Utils.getTrunkatedName(currentItem.name));
        // The count both picks the plural form and fills the placeholder, so 1 and 5 get different
        // wording.
        txtListingCount.setText(txtListingCount.getContext()
                .getResources()
                .getQuantityString(R.plurals.listing_count, currentItem.numberOfItems, currentItem.numberOfItems));

        bindPhotos(currentItem);
    }

    protected void bindPhotos(DiscoveryUserItem currentItem) {
        // Subclasses call this through super and then bind their extra photos.
        Close5Item item = currentItem.items.get(0);
        fetchItemPhoto(item, true, imgMain_11);
    }

    protected void fetchItemPhoto(Close5Item item11, boolean bigPicture, ImageView imgMain11) {
        // bigPicture picks the full-size or half-size optimized URL, both sized from screenWidth,
        // and the first thumbnail is loaded alongside.
        String imageUrl = bigPicture ? item11.getOptimizedFullSizeImageUrl(screenWidth, 0) : item11.getOptimizedHalfSizeImageUrl(screenWidth, 0);
        String imageThumbnail = item11.getThumbnail(0);
        // The context comes from userAvatar; any view of this holder would give the same one.
        ImageUtility.loadImageWithThumbnail(userAvatar.getContext(), imageThumbnail, imageUrl, imgMain11);
    }
}
