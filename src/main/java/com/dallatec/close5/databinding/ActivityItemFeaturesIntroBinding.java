/*
 * Binds the views of the activity_item_features_intro layout to typed fields. A static table maps
 * six view ids to slots in the array that mapBindings fills from the inflated tree, and the
 * constructor casts each slot to its field. One variable, the ItemFeaturesIntroActivity, can be
 * set, but nothing reads it, so executeBindings only clears dirty flags. The static inflate and
 * bind methods are the entry points, and bind refuses any view whose tag does not name this
 * layout.
 */
package com.dallatec.close5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;

public class ActivityItemFeaturesIntroBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so null is handed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array; index 0 is kept for
        // the root, so the numbers start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.view_pager_indicator, 5);
        sViewsWithIds.put(R.id.raccoonImageView, 6);
    }
    // views
    public final android.widget.FrameLayout container;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.ImageView raccoonImageView;
    public final com.dallatec.close5.view.customfont.CustomFontTextView titleTextView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.dallatec.close5.ui.infrastucture.WrapContentViewPager viewPager;
    public final com.viewpagerindicator.CirclePageIndicator viewPagerIndicator;
    // variables
    private com.dallatec.close5.ui.profile.ItemFeaturesIntroActivity mItemFeaturesIntroActivity;

    /**
     * Starting at -1 sets every bit, so a new binding counts as pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityItemFeaturesIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 7 is the slot count: the root plus the six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.raccoonImageView = (android.widget.ImageView) bindings[6];
        this.titleTextView = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.viewPager = (com.dallatec.close5.ui.infrastucture.WrapContentViewPager) bindings[4];
        this.viewPagerIndicator = (com.viewpagerindicator.CirclePageIndicator) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 3 is the only one this layout accepts. Any other id leaves state
            // untouched and returns false, so the caller can tell the variable was not taken.
            switch (variableId) {
                case 3 :
                    setItemFeaturesIntroActivity((com.dallatec.close5.ui.profile.ItemFeaturesIntroActivity) variable);
                    break;
            default:
                variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Stores the activity without setting a dirty bit or calling requestRebind, so changing it
     * schedules no rebind.
     */
    public void setItemFeaturesIntroActivity(com.dallatec.close5.ui.profile.ItemFeaturesIntroActivity ItemFeaturesIntroActivity) {
        this.mItemFeaturesIntroActivity = ItemFeaturesIntroActivity;
    }
    public com.dallatec.close5.ui.profile.ItemFeaturesIntroActivity getItemFeaturesIntroActivity() {
        return mItemFeaturesIntroActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, so an invalidateAll from another thread
        // lands either before the read or after the reset. No views are written because the layout
        // binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates the layout and returns its binding, using the default binding component.
     * @param inflater The LayoutInflater that is used to inflate the View.
     * @param root An optional parent view to pass to the binding.
     * @param attachToRoot Whether the inflated views should be attached to the parent view.
     * @return The ActivityItemFeaturesIntroBinding for the inflated layout.
     */
    public static ActivityItemFeaturesIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates under the given parent, honouring attachToRoot, and the result is
     * cast to this class.
     */
    public static ActivityItemFeaturesIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityItemFeaturesIntroBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dallatec.close5.R.layout.activity_item_features_intro, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and returns its binding, using the default binding component.
     * @param inflater The LayoutInflater that is used to inflate the View.
     * @return The ActivityItemFeaturesIntroBinding for the inflated layout.
     */
    public static ActivityItemFeaturesIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityItemFeaturesIntroBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.activity_item_features_intro, null, false), bindingComponent);
    }

    public static ActivityItemFeaturesIntroBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityItemFeaturesIntroBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view tagged "layout/activity_item_features_intro_0" passes. A view from
        // any other layout, or with a null tag, throws RuntimeException naming the tag it found.
        if (!"layout/activity_item_features_intro_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new ActivityItemFeaturesIntroBinding(bindingComponent, view);
    }
}
