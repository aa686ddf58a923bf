/*
 * Gives the create-account layout typed view fields and holds a sign-up view model reference. The
 * constructor has mapBindings fill 13 slots and casts each into its field. Slot 1 is assigned to
 * both appBarLayout and toolbarLayout, so those two fields hold the same view. setVariable sends
 * variable id 6 to setViewModel, which only stores the reference. executeBindings clears the dirty
 * flags without writing to any view.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dallatec.close5.R;

public class FragmentCreateAccountBinding extends ViewDataBinding {

    /**
     * With no included layouts, null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Values are slots 2 to 12. Slots 0 and 1 are not listed, so those two views are not located
     * through this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.createAccountForm, 2);
        sViewsWithIds.put(R.id.fullNameLayout, 3);
        sViewsWithIds.put(R.id.full_name_edit_text, 4);
        sViewsWithIds.put(R.id.emailLayout, 5);
        sViewsWithIds.put(R.id.email_edit_text, 6);
        sViewsWithIds.put(R.id.passwordLayout, 7);
        sViewsWithIds.put(R.id.password_edit_text, 8);
        sViewsWithIds.put(R.id.password_guide_text, 9);
        sViewsWithIds.put(R.id.createAccountButton, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.disclaimer_text, 12);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final com.dallatec.close5.view.customfont.CustomFontButton createAccountButton;
    public final android.widget.LinearLayout createAccountForm;
    public final com.dallatec.close5.view.customfont.CustomFontTextView disclaimerText;
    public final com.dallatec.close5.view.customfont.CustomFontEditText emailEditText;
    public final android.support.design.widget.TextInputLayout emailLayout;
    public final android.support.design.widget.CoordinatorLayout fragmentContainer;
    public final com.dallatec.close5.view.customfont.CustomFontEditText fullNameEditText;
    public final android.support.design.widget.TextInputLayout fullNameLayout;
    public final com.dallatec.close5.view.customfont.CustomFontEditText passwordEditText;
    public final com.dallatec.close5.view.customfont.CustomFontTextView passwordGuideText;
    public final com.dallatec.close5.view.CustomTextInputLayout passwordLayout;
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    public final android.view.View toolbarLayout;
    // variables
    private com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel mViewModel;
    
    /**
     * Starts with every bit set, so a pending rebind is reported before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public FragmentCreateAccountBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 13 covers slots 0 to 12, the highest being disclaimer_text.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appBarLayout = ((android.support.design.widget.AppBarLayout) bindings[1]);
        // Clears the tag on the slot 1 view once mapping is done.
        this.appBarLayout.setTag(null);
        this.createAccountButton = ((com.dallatec.close5.view.customfont.CustomFontButton) bindings[10]);
        this.createAccountForm = ((android.widget.LinearLayout) bindings[2]);
        this.disclaimerText = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[12]);
        this.emailEditText = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[6]);
        this.emailLayout = ((android.support.design.widget.TextInputLayout) bindings[5]);
        this.fragmentContainer = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        // The root, slot 0, loses the layout tag that bind checked.
        this.fragmentContainer.setTag(null);
        this.fullNameEditText = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[4]);
        this.fullNameLayout = ((android.support.design.widget.TextInputLayout) bindings[3]);
        this.passwordEditText = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[8]);
        this.passwordGuideText = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[9]);
        this.passwordLayout = ((com.dallatec.close5.view.CustomTextInputLayout) bindings[7]);
        this.progressBar = ((android.support.v4.widget.ContentLoadingProgressBar) bindings[11]);
        // Same slot as appBarLayout, cast to plain View. This second setTag(null) on that view
        // leaves its tag null either way.
        this.toolbarLayout = ((android.view.View) bindings[1]);
        this.toolbarLayout.setTag(null);
        // Stores this binding on the root so the library can find it from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value here is 0x2 rather than 0x1; hasPendingBindings only tests whether the
                // flags are nonzero.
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
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Starts true and is set false only by the default branch, so only id 6 returns true.
        boolean variableSet = true;
        switch(variableId) {
            // Id 6 is the only variable. An object of any other type throws ClassCastException
            // from the cast, and null is stored as is.
            case 6 :
                setViewModel((com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and calls no requestRebind, so this call
        // does not refresh any view.
        this.mViewModel = ViewModel;
    }
    public com.dallatec.close5.ui.login.signupwithemail.SignUpViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock. mViewModel is not read here, so setting it
        // changes no view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentCreateAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCreateAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_create_account under root and returns its binding,
        // cast to this class.
        return (FragmentCreateAccountBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dallatec.close5.R.layout.fragment_create_account, root, attachToRoot, bindingComponent);
    }
    public static FragmentCreateAccountBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCreateAccountBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag in bind.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.fragment_create_account, null, false), bindingComponent);
    }
    public static FragmentCreateAccountBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCreateAccountBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, naming the tag found.
        if (!"layout/fragment_create_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateAccountBinding(bindingComponent, view);
    }
}
