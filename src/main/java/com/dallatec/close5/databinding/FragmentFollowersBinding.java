/*
 * Gives the followers screen layout typed view fields: a list view, an empty-state group with an
 * icon, title and text, and the root FrameLayout. The constructor has mapBindings fill six slots
 * and casts each into its field. The class has no variables or observed fields, so invalidateAll
 * and executeBindings only set and clear the dirty flags.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dallatec.close5.R;

public class FragmentFollowersBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Values are slots 1 to 5. The root is slot 0 and is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.followers_list_view, 1);
        sViewsWithIds.put(R.id.no_follower, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.no_follow_title, 4);
        sViewsWithIds.put(R.id.no_follow_text, 5);
    }
    // views
    public final android.widget.ListView followersListView;
    public final android.widget.ImageView icon;
    public final android.widget.LinearLayout noFollower;
    public final com.dallatec.close5.view.customfont.CustomFontTextView noFollowText;
    public final com.dallatec.close5.view.customfont.CustomFontTextView noFollowTitle;
    /**
     * The root FrameLayout comes from slot 0 and is kept private.
     */
    private final android.widget.FrameLayout mboundView0;
    
    /**
     * Starts with every bit set, so a pending rebind is reported even before invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FragmentFollowersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots cover 0 to 5, the highest being no_follow_text.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.followersListView = ((android.widget.ListView) bindings[1]);
        this.icon = ((android.widget.ImageView) bindings[3]);
        this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
        // Clears the root's layout tag, which bind checked before construction.
        this.mboundView0.setTag(null);
        this.noFollowText = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[5]);
        this.noFollowTitle = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[4]);
        this.noFollower = ((android.widget.LinearLayout) bindings[2]);
        setRootTag(root);
        // Schedules the first executeBindings, which only clears the flags.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means pending, so this is true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id returns false.
        switch(variableId) {
        }
        return false;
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
        // Reads and zeroes the flags in one locked step. No view holds a bound expression, so
        // nothing follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentFollowersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFollowersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_followers and returns its binding, cast to this class.
        return (FragmentFollowersBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dallatec.close5.R.layout.fragment_followers, root, attachToRoot, bindingComponent);
    }
    public static FragmentFollowersBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFollowersBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent before bind's tag check.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.fragment_followers, null, false), bindingComponent);
    }
    public static FragmentFollowersBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFollowersBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A null tag fails equals and the message ends in
        // "null".
        if (!"layout/fragment_followers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFollowersBinding(bindingComponent, view);
    }
}
