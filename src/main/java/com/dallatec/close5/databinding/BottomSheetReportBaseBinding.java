/*
 * Binds the bottom_sheet_report_base layout: a LinearLayout root holding a title TextView and an
 * options RecyclerView, exposed as fields after one pass over the view tree. The layout has no
 * variables or observed fields, so the dirty-flag bookkeeping runs but executeBindings has nothing
 * to apply. Instances come from the static inflate and bind methods, and bind checks the root's
 * tag before building.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatec.close5.R;

public class BottomSheetReportBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_sheet_title, 1);
        sViewsWithIds.put(R.id.recycler_options, 2);
    }
    @NonNull
    public final TextView bottomSheetTitle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerOptions;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1;

    public BottomSheetReportBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root at 0, the title at 1 and the list at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomSheetTitle = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout-name tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        this.recyclerOptions = (RecyclerView) bindings[2];
        setRootTag(root);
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
            // Any set bit means a rebind is pending; executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, since the layout declares no variables, and reports true for any id.
        boolean variableSet = true;
            return variableSet;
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
            // Reads and clears the flags under the lock so that a concurrent invalidateAll is not
            // lost; no views depend on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static BottomSheetReportBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetReportBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BottomSheetReportBaseBinding)DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_report_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BottomSheetReportBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetReportBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.bottom_sheet_report_base, null, false), bindingComponent);
    }
    @NonNull
    public static BottomSheetReportBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetReportBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, such as one from a different
        // layout, throws.
        if (!"layout/bottom_sheet_report_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomSheetReportBaseBinding(bindingComponent, view);
    }
}
