/*
 * Holds references to the four child views of the feature-intro item layout and a fragment
 * reference supplied as variable id 4. The constructor maps the view tree into five slots and then
 * invalidates. executeBindings only consumes the dirty flags, because no view here is updated from
 * a bound value. The fragment setter stores the reference without marking anything dirty, so
 * setting it never schedules a rebind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.profile.ItemFeatureIntroFragment;

public class ItemFeatureIntroLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * All four children are located by id into slots 1 to 4. Slot 0 is the root, which is found
     * through its layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.featureImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.descriptionTextView, 3);
        sViewsWithIds.put(R.id.button, 4);
    }
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontButton button;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView descriptionTextView;
    @NonNull
    public final ImageView featureImageView;
    private ItemFeatureIntroFragment mItemFeaturesIntroFragment;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView titleTextView;
    /**
     * Every bit is set at first, so a binding is reported as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemFeatureIntroLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are needed: the root plus the four ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.button = (com.dallatec.close5.view.customfont.CustomFontButton) bindings[4];
        this.descriptionTextView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[3];
        this.featureImageView = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was located by a tag, so it is the only view whose tag is cleared.
        this.mboundView0.setTag(null);
        this.titleTextView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set in this class, and executeBindings clears it
                // without doing any further work.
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
            // Only variable id 4 is accepted. Other ids return false and leave the fragment
            // reference unchanged.
            case 4 :
                setItemFeaturesIntroFragment((ItemFeatureIntroFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setItemFeaturesIntroFragment(@Nullable ItemFeatureIntroFragment ItemFeaturesIntroFragment) {
        // Only stores the reference. No flag is set and no rebind is requested, so
        // hasPendingBindings does not change.
        this.mItemFeaturesIntroFragment = ItemFeaturesIntroFragment;
    }
    @Nullable
    public ItemFeatureIntroFragment getItemFeaturesIntroFragment() {
        return mItemFeaturesIntroFragment;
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
            // Clearing the flags is the only effect; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFeatureIntroLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.item_feature_intro_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, and bind then verifies the root tag before wrapping the view.
        return bind(inflater.inflate(R.layout.item_feature_intro_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFeatureIntroLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag fails with a RuntimeException that includes the tag
        // actually present.
        if (!"layout/item_feature_intro_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeatureIntroLayoutBinding(bindingComponent, view);
    }
}
