/*
 * Binds one row of a user's own item list: a swipe-to-reveal row with mark-as-sold and remove
 * actions, a thumbnail, view count, price and a status button for relisting or bumping. The
 * constructor binds the layout and sets the corner radius, layout transitions and listeners once.
 * populateItemView then fills the row for each item and derives the status UI from the item's
 * action descriptor. Every tap goes through onClick, which sends it to the view model along with
 * currentItem. The public animate and error methods let outside code give feedback on the action
 * button, and the next populate resets the button's icon and background alpha.
 */
package com.dallatec.close5.ui.profile.itemsRows.holders;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.databinding.ItemRowBinding;
import com.dallatec.close5.managers.ItemBumpUpManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;
import com.dallatec.close5.utils.swipereveal.SwipeRevealLayout;

public class UserProfileItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The corner radius in pixels stays 0 on API 20 and up, and is only computed for older
     * versions.
     */
    private int roundCorner = 0;
    private ItemRowBinding binding;
    private Close5Item currentItem;
    private UserProfileViewModel profileViewModel;
    private String userId;
    /**
     * Set when the row opens or slides, so that a close which follows a swipe is not mistaken for
     * a tap.
     */
    private boolean wasOpen;

    public UserProfileItemViewHolder(View parent, UserProfileViewModel profileViewModel, String userId) {
        super(parent);
        binding = ItemRowBinding.bind(parent);
        this.profileViewModel = profileViewModel;
        this.userId = userId;
        if (Build.VERSION.SDK_INT < 20) {
            // The cast binds before the multiplication, so the density is truncated first: 1.5
            // gives 1 × 2 = 2px, and 3.0 gives 6px.
            roundCorner = (int) parent.getContext().getResources().getDisplayMetrics().density * 2;
        }
        manageLayoutTransitions();
        setupListeners();
    }

    private void setupListeners() {
        binding.markAsSold.setOnClickListener(this);
        binding.removeItem.setOnClickListener(this);
        binding.swipeReveal.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

            @Override
            public void onClosed(SwipeRevealLayout view) {
                Log.d(getClass().toString(), "onClosed");
                // A close with no opening or slide before it is treated as a tap, and the swipe
                // layout is passed to onClick, which dispatches on that view's id.
                if (!wasOpen) {
                    onClick(view);
                }
                // The flag is reset so that each gesture starts from the closed state.
                wasOpen = false;
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                Log.d(getClass().toString(), "onOpened");
                wasOpen = true;
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
                Log.d(getClass().toString(), "onSlide: " + slideOffset);
                // Offsets of 0.01 or less, such as 0.005, are ignored so tiny jitters still count
                // as a tap.
                if (slideOffset > 0.01)
                    wasOpen = true;
            }
        });
        binding.profileItemRow.setOnClickListener(this);
        binding.itemActionButton.setOnClickListener(this);
    }

    /**
     * Only the disappearing animations get zero duration, so the bump and relist views vanish at
     * once while appearing changes keep the default timing.
     */
    private void manageLayoutTransitions() {
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 0);
        lt.setDuration(LayoutTransition.DISAPPEARING, 0);
        binding.itemBumpUpRelistContainer.setLayoutTransition(lt);
    }

    public SwipeRevealLayout getSwipeRevealLayout() {
        return binding.swipeReveal;
    }

    public void populateItemView(Close5Item item) {
        // getAdapterPosition gives -1 (NO_POSITION) when the holder has no current adapter
        // position, and that value is then stored on the item.
        item.setPosition(getAdapterPosition());
        currentItem = item;

        if (item.viewersCount > 0) {
            binding.totalItemViews.setVisibility(View.VISIBLE);
            binding.totalItemViews.setText(itemView.getResources().getQuantityString(R.plurals.number_of_views, item.viewersCount, item.viewersCount));
        } else {
            binding.totalItemViews.setVisibility(View.GONE);
        }
        binding.itemDescription.setText(item.ownerViewTimeStamp(itemView.getContext().getResources()));
        // Clearing the image first keeps a recycled row from showing the previous item's picture
        // while Glide loads.
        binding.itemImageView.setImageDrawable(null);
        binding.itemImageView.setVisibility(View.VISIBLE);
        // 60dp becomes, for example, 180px at density 3, and override asks Glide for a square
        // bitmap of that size.
        int imageSize = (int) Utils.convertDpToPixel(60);
        int backgroundPlaceHolder = R.drawable.drawable_image_placeholder;
        Glide.with(itemView.getContext()).load(getImageUrl(item, imageSize)).override(imageSize, imageSize)
                .bitmapTransform(new RoundedCornersTransformation(itemView.getContext(), roundCorner, 1))
                .placeholder(backgroundPlaceHolder)
                .into(binding.itemImageView);

        binding.priceTextView.setText(Utils.getPriceTextForViewItem(item));
        populateItemStatusUi();
    }

    private String getImageUrl(Close5Item item, int imageSize) {
        // A non-empty thumbnail URI is preferred; otherwise an image URL sized to imageSize is
        // requested from the item.
        return !"".equals(currentItem.itemThumbUri) ? currentItem.itemThumbUri : item.getImageUrl(imageSize, 0);
    }

    private void populateItemStatusUi() {
        ItemBumpUpManager itemBumpUpManager = new ItemBumpUpManager();

        float itemAlpha = 1;
        switch (currentItem.getActionDescriptor()) {
            case "relistable":
                itemAlpha = 0.5f;
                binding.itemActionButton.setImageResource(R.drawable.ic_relist);
                // The background alpha is restored to 255 because animateBumpUpButton sets it to
                // 0, and a recycled row would otherwise keep the hidden background.
                binding.itemActionButton.getBackground().setAlpha(255);
                binding.itemActionButton.setVisibility(View.VISIBLE);
                binding.relistedView.setVisibility(View.GONE);
                manageVisibilityOfBumpedUpInfo(View.GONE);
                break;
            case "bumpable":
                binding.itemActionButton.setImageResource(R.drawable.ic_bumpable);
                binding.itemActionButton.getBackground().setAlpha(255);
                binding.itemActionButton.setVisibility(View.VISIBLE);
                binding.relistedView.setVisibility(View.GONE);
                manageVisibilityOfBumpedUpInfo(View.GONE);
                break;
            case "relisted":
                binding.relistedView.setVisibility(View.VISIBLE);
                binding.itemActionButton.setVisibility(View.GONE);
                manageVisibilityOfBumpedUpInfo(View.GONE);
                break;
            case "bumped":
                int remainingHours = itemBumpUpManager.getRemainingHoursUntilNextBumpUp(currentItem);
                int remainingMinutes = itemBumpUpManager.getRemainingMinutesUntilNextBumpUp(currentItem);
                // Hours take priority over minutes: 3 hours shows the hours plural with 3, while 0
                // hours and 45 minutes shows the minutes plural with 45.
                if (remainingHours > 0) {
                    binding.bumpAgainTextView.setText(
                            itemView.getResources().getQuantityString(R.plurals.bump_again_in_hours_message,
                                    remainingHours,
                                    remainingHours));
                } else if (remainingMinutes > 0) {
                    binding.bumpAgainTextView.setText(
                            itemView.getResources().getQuantityString(R.plurals.bump_again_in_minutes_message,
                                    remainingMinutes,
                                    remainingMinutes));
                }
                manageVisibilityOfBumpedUpInfo(View.VISIBLE);
                binding.itemActionButton.setVisibility(View.GONE);
                binding.relistedView.setVisibility(View.GONE);
                break;
            default:
                manageVisibilityOfBumpedUpInfo(View.GONE);
                binding.itemActionButton.setVisibility(View.GONE);
                binding.relistedView.setVisibility(View.GONE);
                break;
        }
        // Alpha is set after the switch for every case, so only relistable items dim to 0.5 and
        // reused rows return to 1.
        binding.itemImageView.setAlpha(itemAlpha);
        binding.itemDescription.setAlpha(itemAlpha);
        binding.priceTextView.setAlpha(itemAlpha);
        binding.totalItemViews.setAlpha(itemAlpha);
    }

    private void manageVisibilityOfBumpedUpInfo(int visibility) {
        binding.bumpedView.setVisibility(visibility);
        binding.bumpAgainTextView.setVisibility(visibility);
    }

    /**
     * Cross-fades the button from the bumpable icon to the bumping icon over 100ms and hides the
     * button background. onBumpUpError or the next populateItemStatusUi brings the icon and alpha
     * back.
     */
    public void animateBumpUpButton() {
        Drawable[] layers = new Drawable[2];
        layers[0] = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_bumpable);
        layers[1] = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_bumping);
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        transitionDrawable.setCrossFadeEnabled(true);
        binding.itemActionButton.setImageDrawable(transitionDrawable);
        binding.itemActionButton.getBackground().setAlpha(0);
        transitionDrawable.startTransition(100);
    }

    public void animateRelistButton() {
        // rotationBy adds to the current rotation, so a full 360° turn over 1000ms ends in the
        // same visual orientation.
        ViewCompat.animate(binding.itemActionButton).rotationBy(360.0f).setDuration(1000).start();
    }

    /**
     * Restores the bumpable icon and opaque background that animateBumpUpButton changed, then
     * plays the jiggle.
     */
    public void onBumpUpError() {
        binding.itemActionButton.setImageResource(R.drawable.ic_bumpable);
        binding.itemActionButton.getBackground().setAlpha(255);
        onError();
    }

    public void onError() {
        Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.item_cell_jiggle);
        // The jiggle animation is attached to the whole row before it starts.
        itemView.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mark_as_sold:
                // The revealed actions close with animation before the view model is told.
                binding.swipeReveal.close(true);
                profileViewModel.onMarkAsSoldButtonClicked(currentItem);
                break;
            case R.id.remove_item:
                binding.swipeReveal.close(true);
                profileViewModel.deleteRemovedItem(currentItem);
                break;
            case R.id.profile_item_row:
                profileViewModel.onItemClicked(currentItem);
                break;
            case R.id.item_action_button:
                // The action button is only visible for relistable or bumpable items, so any item
                // that is not relistable is sent as a bump request.
                if (currentItem.isRelistable()) {
                    profileViewModel.onRelistButtonClicked(currentItem);
                } else {
                    profileViewModel.onBumpUpButtonClicked(currentItem);
                }
                break;
        }
    }
}
