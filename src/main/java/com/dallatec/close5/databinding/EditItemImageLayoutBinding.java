/*
 * Binds the edit_item_image_layout layout, exposing its FrameLayout root as container and its
 * ImageView child as imageView. With no variables declared, invalidateAll and executeBindings only
 * set and clear one dirty bit. Instances come from the static inflate or bind methods, and bind
 * refuses a view whose tag does not name this layout.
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
import android.widget.ImageView;

import com.dallatec.close5.R;

public class EditItemImageLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the child needs an id entry; the root takes slot 0 by position.
        sViewsWithIds.put(R.id.imageView, 1);
    }
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView imageView;
    /**
     * All bits stay set until the constructor's invalidateAll stores 0x1.
     */
    private long mDirtyFlags = -1;

    public EditItemImageLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the FrameLayout root and 1 for the ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        // mapBindings has already read the root's layout tag, so it is cleared here.
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flag.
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
            // This layout has no variable ids; the value is dropped and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change is reported as needing no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EditItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot set to true, the inflated view is added to root;
        // DataBindingUtil then returns the binding for this layout.
        return (EditItemImageLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.edit_item_image_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.edit_item_image_layout, null, false), bindingComponent);
    }
    @NonNull
    public static EditItemImageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditItemImageLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws a RuntimeException that names the tag found.
        if (!"layout/edit_item_image_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditItemImageLayoutBinding(bindingComponent, view);
    }
}
