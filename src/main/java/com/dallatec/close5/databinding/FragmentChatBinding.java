/*
 * Gives the chat screen layout typed view fields. A static table links each view id to a slot
 * number. The constructor has mapBindings walk the inflated tree once into 18 slots, then casts
 * each slot into its field. Callers get an instance from the static inflate and bind methods,
 * either through DataBindingUtil or by calling bind directly. The layout declares no variables and
 * observes no fields, so the dirty flags set by invalidateAll are only taken and cleared by
 * executeBindings, and no view value is written.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dallatec.close5.R;

public class FragmentChatBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings gets null here and maps only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view resource ids and values are slot indexes in the array returned by mapBindings.
     * Slot 0 is the root, which is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 17 with no gaps, so the constructor asks for 18 slots. A new view
        // needs an unused slot number and a larger count in the constructor.
        sViewsWithIds.put(R.id.recycler_view_container, 1);
        sViewsWithIds.put(R.id.chat_recycler_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.refresh_indicator, 4);
        sViewsWithIds.put(R.id.quick_replies_coordinator_layout, 5);
        sViewsWithIds.put(R.id.quick_replies_recycler_container, 6);
        sViewsWithIds.put(R.id.quick_replies_recycler_view, 7);
        sViewsWithIds.put(R.id.quick_replies_handle_coordinator_layout, 8);
        sViewsWithIds.put(R.id.quick_replies_handle_container, 9);
        sViewsWithIds.put(R.id.handle, 10);
        sViewsWithIds.put(R.id.gradient_quick_replies, 11);
        sViewsWithIds.put(R.id.compose_text_container, 12);
        sViewsWithIds.put(R.id.blockBar, 13);
        sViewsWithIds.put(R.id.chatBox, 14);
        sViewsWithIds.put(R.id.composeTextView, 15);
        sViewsWithIds.put(R.id.sendButton, 16);
        sViewsWithIds.put(R.id.user_blocked_view, 17);
    }
    // views
    public final android.widget.TextView blockBar;
    public final android.widget.LinearLayout chatBox;
    public final android.support.v7.widget.RecyclerView chatRecyclerView;
    public final android.widget.FrameLayout composeTextContainer;
    public final com.dallatec.close5.view.customfont.CustomFontEditText composeTextView;
    public final android.widget.ImageView gradientQuickReplies;
    public final android.widget.ImageView handle;
    public final android.support.design.widget.CoordinatorLayout quickRepliesCoordinatorLayout;
    public final android.widget.FrameLayout quickRepliesHandleContainer;
    public final android.support.design.widget.CoordinatorLayout quickRepliesHandleCoordinatorLayout;
    public final android.widget.FrameLayout quickRepliesRecyclerContainer;
    public final android.support.v7.widget.RecyclerView quickRepliesRecyclerView;
    public final android.widget.FrameLayout recyclerViewContainer;
    public final com.dallatec.close5.ui.infrastucture.progress.ContentRefreshProgressBar refreshIndicator;
    public final com.dallatec.close5.view.customfont.CustomFontButton sendButton;
    public final com.dallatec.close5.view.customfont.CustomFontTextView userBlockedView;
    /**
     * The root CoordinatorLayout stays private and comes from slot 0 rather than from the id
     * table.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1;
    public FragmentChatBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed fields, zero here, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0);
        // Returns one entry per slot, so bindings[17] holds user_blocked_view. A view whose type
        // does not match its cast below throws ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.blockBar = ((android.widget.TextView) bindings[13]);
        this.chatBox = ((android.widget.LinearLayout) bindings[14]);
        this.chatRecyclerView = ((android.support.v7.widget.RecyclerView) bindings[2]);
        this.composeTextContainer = ((android.widget.FrameLayout) bindings[12]);
        this.composeTextView = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[15]);
        this.gradientQuickReplies = ((android.widget.ImageView) bindings[11]);
        this.handle = ((android.widget.ImageView) bindings[10]);
        this.mboundView0 = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        // The root has been found, so the layout tag that bind checked is cleared.
        this.mboundView0.setTag(null);
        this.progressBar = ((android.support.v4.widget.ContentLoadingProgressBar) bindings[3]);
        this.quickRepliesCoordinatorLayout = ((android.support.design.widget.CoordinatorLayout) bindings[5]);
        this.quickRepliesHandleContainer = ((android.widget.FrameLayout) bindings[9]);
        this.quickRepliesHandleCoordinatorLayout = ((android.support.design.widget.CoordinatorLayout) bindings[8]);
        this.quickRepliesRecyclerContainer = ((android.widget.FrameLayout) bindings[6]);
        this.quickRepliesRecyclerView = ((android.support.v7.widget.RecyclerView) bindings[7]);
        this.recyclerViewContainer = ((android.widget.FrameLayout) bindings[1]);
        this.refreshIndicator = ((com.dallatec.close5.ui.infrastucture.progress.ContentRefreshProgressBar) bindings[4]);
        this.sendButton = ((com.dallatec.close5.view.customfont.CustomFontButton) bindings[16]);
        this.userBlockedView = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[17]);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // This lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and
        // executeBindings all read or write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Leaves it to the library to run executeBindings; this call does not run it.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. After executeBindings clears the flags, this
            // stays false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in this layout, every id falls through and false tells the caller the
        // variable was not taken.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so an invalidateAll on another thread
        // cannot slip between them. No view here has a bound expression, so nothing is written
        // after this.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentChatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChatBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_chat under root, attaching it only if attachToRoot is
        // true, and the binding it returns is cast to this class.
        return (FragmentChatBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dallatec.close5.R.layout.fragment_chat, root, attachToRoot, bindingComponent);
    }
    public static FragmentChatBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChatBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout params apply, then runs bind's tag
        // check.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.fragment_chat, null, false), bindingComponent);
    }
    public static FragmentChatBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChatBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. For an untagged view, equals(null) is false, so
        // it throws and the message ends in "null".
        if (!"layout/fragment_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatBinding(bindingComponent, view);
    }
}
