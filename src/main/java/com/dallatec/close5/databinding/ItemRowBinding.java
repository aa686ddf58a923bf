/*
 * Gives typed access to the thirteen child views of a profile item row layout, whose root is a
 * CardView, and keeps a UserProfileItemViewHolder supplied as variable id 5. The swipe-reveal
 * container, the sold and remove labels, the item details and the bump and relist views are all
 * found by id. None of these views is updated from a bound value, so executeBindings does nothing
 * beyond clearing the dirty flags. The holder setter only stores its reference and never triggers
 * a rebind.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.profile.itemsRows.holders.UserProfileItemViewHolder;
import com.dallatec.close5.utils.swipereveal.SwipeRevealLayout;

public class ItemRowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 1 to 13 in the order listed. Slot 0, the root CardView, is found through
     * its layout tag rather than an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_reveal, 1);
        sViewsWithIds.put(R.id.mark_as_sold, 2);
        sViewsWithIds.put(R.id.remove_item, 3);
        sViewsWithIds.put(R.id.profile_item_row, 4);
        sViewsWithIds.put(R.id.item_image_view, 5);
        sViewsWithIds.put(R.id.item_description, 6);
        sViewsWithIds.put(R.id.total_item_views, 7);
        sViewsWithIds.put(R.id.price_text_view, 8);
        sViewsWithIds.put(R.id.itemBumpUpRelistContainer, 9);
        sViewsWithIds.put(R.id.item_action_button, 10);
        sViewsWithIds.put(R.id.bumpedView, 11);
        sViewsWithIds.put(R.id.relistedView, 12);
        sViewsWithIds.put(R.id.bump_again_text_view, 13);
    }
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView bumpAgainTextView;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView bumpedView;
    @NonNull
    public final ImageButton itemActionButton;
    @NonNull
    public final FrameLayout itemBumpUpRelistContainer;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView itemDescription;
    @NonNull
    public final ImageView itemImageView;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView markAsSold;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    private UserProfileItemViewHolder mUserProfileItemViewHolder;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView priceTextView;
    @NonNull
    public final RelativeLayout profileItemRow;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView relistedView;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView removeItem;
    @NonNull
    public final SwipeRevealLayout swipeReveal;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView totalItemViews;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1;

    public ItemRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots are needed: the root plus the thirteen id-mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bumpAgainTextView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[13];
        this.bumpedView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[11];
        this.itemActionButton = (ImageButton) bindings[10];
        this.itemBumpUpRelistContainer = (FrameLayout) bindings[9];
        this.itemDescription = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[6];
        this.itemImageView = (ImageView) bindings[5];
        this.markAsSold = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[2];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // The root is the only view located by tag, so it is the only one whose tag is cleared
        // after mapping.
        this.mboundView0.setTag(null);
        this.priceTextView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[8];
        this.profileItemRow = (RelativeLayout) bindings[4];
        this.relistedView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[12];
        this.removeItem = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[3];
        this.swipeReveal = (SwipeRevealLayout) bindings[1];
        this.totalItemViews = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a full invalidation. Because executeBindings only resets this value, the
                // rebind touches no view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 5 is accepted. Any other id returns false, and the holder reference
            // stays as it was.
            case 5 :
                setUserProfileItemViewHolder((UserProfileItemViewHolder) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setUserProfileItemViewHolder(@Nullable UserProfileItemViewHolder UserProfileItemViewHolder) {
        // Stores the holder without setting a dirty bit or requesting a rebind, so a later
        // getUserProfileItemViewHolder returns it but no view changes.
        this.mUserProfileItemViewHolder = UserProfileItemViewHolder;
    }
    @Nullable
    public UserProfileItemViewHolder getUserProfileItemViewHolder() {
        return mUserProfileItemViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the copied flags is all this pass does; afterwards hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item row layout and returns this binding, attached to the
        // parent only when attachToRoot is true.
        return (ItemRowBinding)DataBindingUtil.inflate(inflater, R.layout.item_row, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied before bind
        // checks the root tag.
        return bind(inflater.inflate(R.layout.item_row, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here with a RuntimeException that includes
        // its actual tag.
        if (!"layout/item_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRowBinding(bindingComponent, view);
    }
}
