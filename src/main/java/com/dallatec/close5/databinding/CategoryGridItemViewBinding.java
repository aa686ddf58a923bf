/*
 * Binds the category_grid_item_view layout, a FrameLayout root with an image and a title, to typed
 * fields, using a two-entry id table to find the views in the tree that mapBindings walks. The one
 * settable variable is a CategoryGridsAdapter.CategoryViewHolder. It is stored and returned but
 * updates no view, so executeBindings only resets the dirty state. Construction marks the binding
 * dirty and schedules a rebind, and bind checks the root's tag against this layout before building
 * anything.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallatec.close5.R;
import com.dallatec.close5.adapter.CategoryGridsAdapter;
import com.dallatec.close5.view.customfont.CustomFontTextView;

public class CategoryGridItemViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image goes to slot 1 and the title to slot 2; slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.category_image_view, 1);
        sViewsWithIds.put(R.id.category_title_text_view, 2);
    }
    // views
    public final ImageView categoryImageView;
    public final CustomFontTextView categoryTitleTextView;
    /**
     * The root view, with no accessor; its tag is cleared after mapping.
     */
    private final FrameLayout mboundView0;
    // variables
    private CategoryGridsAdapter.CategoryViewHolder mCategoryViewHolder;

    /**
     * All bits are set at first, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public CategoryGridItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the image and the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.categoryImageView = (android.widget.ImageView) bindings[1];
        this.categoryTitleTextView = (CustomFontTextView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2; executeBindings clears them whatever their value.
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
            // Only id 2 is accepted. For example, setVariable(2, holder) stores the holder and
            // returns true, while setVariable(5, holder) returns false and changes nothing. A
            // value of another type with id 2 throws ClassCastException at the cast.
            switch (variableId) {
                case 2 :
                    setCategoryViewHolder((CategoryGridsAdapter.CategoryViewHolder) variable);
                    break;
            default:
                variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, so the layout is not refreshed when the holder
     * changes.
     */
    public void setCategoryViewHolder(CategoryGridsAdapter.CategoryViewHolder CategoryViewHolder) {
        this.mCategoryViewHolder = CategoryViewHolder;
    }
    public CategoryGridsAdapter.CategoryViewHolder getCategoryViewHolder() {
        return mCategoryViewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the object lock; no views are written because the layout binds no
        // expressions.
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
     * @return The CategoryGridItemViewBinding for the inflated layout.
     */
    public static CategoryGridItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CategoryGridItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation under the given parent is left to DataBindingUtil, and the result is cast to
        // this class.
        return (CategoryGridItemViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dallatec.close5.R.layout.category_grid_item_view, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and returns its binding, using the default binding component.
     * @param inflater The LayoutInflater that is used to inflate the View.
     * @return The CategoryGridItemViewBinding for the inflated layout.
     */
    public static CategoryGridItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CategoryGridItemViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root to bind, so the tag check applies here as
        // well.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.category_grid_item_view, null, false), bindingComponent);
    }

    public static CategoryGridItemViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CategoryGridItemViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly "layout/category_grid_item_view_0", including a null
        // tag, throws RuntimeException with that tag in the message.
        if (!"layout/category_grid_item_view_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new CategoryGridItemViewBinding(bindingComponent, view);
    }
}
