package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.ui.search.CategoriesFragment;

/**
 * Binding for fragment_categories. It holds the RecyclerView but binds no expressions, so
 * executeBindings only clears the dirty flags.
 */
public class FragmentCategoriesBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is tracked by id alone; the only bound view is the root.
        sViewsWithIds = null;
    }
    // views
    public final RecyclerView categoryGridsView;
    // variables
    private CategoriesFragment mCategoriesFragment;

    /**
     * Starts at -1 so every bit is set and hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root itself is the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.categoryGridsView = (android.support.v7.widget.RecyclerView) bindings[0];
        this.categoryGridsView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty under the lock, then schedules a rebind.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Variable id 1 goes to the fragment setter. Other ids return false.
                case 1 :
                    setCategoriesFragment((CategoriesFragment) variable);
                    break;
            default:
                variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setCategoriesFragment(CategoriesFragment CategoriesFragment) {
        // Only stores the fragment; nothing is rebound when it changes.
        this.mCategoriesFragment = CategoriesFragment;
    }
    public CategoriesFragment getCategoriesFragment() {
        return mCategoriesFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear share the lock with invalidateAll, so a concurrent invalidate is not
        // lost.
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
     * @return The FragmentCategoriesBinding for the inflated layout.
     */
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCategoriesBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dallatec.close5.R.layout.fragment_categories, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and returns its binding, using the default binding component.
     * @param inflater The LayoutInflater that is used to inflate the View.
     * @return The FragmentCategoriesBinding for the inflated layout.
     */
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoriesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dallatec.close5.R.layout.fragment_categories, null, false), bindingComponent);
    }

    public static FragmentCategoriesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCategoriesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/fragment_categories_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new FragmentCategoriesBinding(bindingComponent, view);
    }
}
