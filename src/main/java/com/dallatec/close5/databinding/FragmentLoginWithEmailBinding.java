/*
 * Gives the email sign-in layout typed view fields and holds a sign-in view model reference. The
 * constructor has mapBindings fill 11 slots. Slot 0 is the root CoordinatorLayout, slot 1 is
 * shared by appBarLayout and toolbarLayout, and slot 2 is the LinearLayout fragmentContainer.
 * setVariable sends id 6 to setViewModel, which stores the reference without marking anything
 * dirty. executeBindings only clears the flags.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dallatec.close5.R;

public class FragmentLoginWithEmailBinding extends ViewDataBinding {

    /**
     * With no included layouts, null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Values are slots 3 to 10. Slots 0, 1 and 2 are not listed, so those views are not located
     * through this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.emailLayout, 3);
        sViewsWithIds.put(R.id.email_edit_text, 4);
        sViewsWithIds.put(R.id.passwordLayout, 5);
        sViewsWithIds.put(R.id.password_edit_text, 6);
        sViewsWithIds.put(R.id.loginWithEmailButton, 7);
        sViewsWithIds.put(R.id.password_forgot, 8);
        sViewsWithIds.put(R.id.connectWithFacebookButton, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final com.dallatec.close5.view.customfont.CustomFontButton connectWithFacebookButton;
    public final com.dallatec.close5.view.customfont.CustomFontEditText emailEditText;
    public final android.support.design.widget.TextInputLayout emailLayout;
    public final android.widget.LinearLayout fragmentContainer;
    public final com.dallatec.close5.view.customfont.CustomFontButton loginWithEmailButton;
    public final android.support.design.widget.TextInputLayout passwordLayout;
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    public final android.view.View toolbarLayout;
    /**
     * The root CoordinatorLayout from slot 0, kept private.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    public final com.dallatec.close5.view.customfont.CustomFontEditText passwordEditText;
    public final com.dallatec.close5.view.customfont.CustomFontTextView passwordForgot;
    // variables
    private com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel mViewModel;
    
    /**
     * Starts with every bit set, so a pending rebind is reported before invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FragmentLoginWithEmailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots cover 0 to 10, the highest being progress_bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appBarLayout = ((android.support.design.widget.AppBarLayout) bindings[1]);
        // Clears tags on slots 1, 2 and 0 after mapping, the three views the id table does not
        // cover.
        this.appBarLayout.setTag(null);
        this.connectWithFacebookButton = ((com.dallatec.close5.view.customfont.CustomFontButton) bindings[9]);
        this.emailEditText = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[4]);
        this.emailLayout = ((android.support.design.widget.TextInputLayout) bindings[3]);
        this.fragmentContainer = ((android.widget.LinearLayout) bindings[2]);
        this.fragmentContainer.setTag(null);
        this.loginWithEmailButton = ((com.dallatec.close5.view.customfont.CustomFontButton) bindings[7]);
        this.mboundView0 = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.passwordEditText = ((com.dallatec.close5.view.customfont.CustomFontEditText) bindings[6]);
        this.passwordForgot = ((com.dallatec.close5.view.customfont.CustomFontTextView) bindings[8]);
        this.passwordLayout = ((android.support.design.widget.TextInputLayout) bindings[5]);
        this.progressBar = ((android.support.v4.widget.ContentLoadingProgressBar) bindings[10]);
        // Slot 1 again, so toolbarLayout and appBarLayout hold the same view, here typed as plain
        // View.
        this.toolbarLayout = ((android.view.View) bindings[1]);
        this.toolbarLayout.setTag(null);
        // Stores this binding on the root for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is 0x2 here; hasPendingBindings only checks for nonzero.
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
        // Stays true unless the default branch runs.
        boolean variableSet = true;
        switch(variableId) {
            // Id 6 is the only variable. A value of another type throws ClassCastException at the
            // cast.
            case 6 :
                setViewModel((com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so this call
        // does not refresh any view.
        this.mViewModel = ViewModel;
    }
    public com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every id returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step. mViewModel is not read here, so no
            // view changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentLoginWithEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginWithEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_login_with_email under root and returns its binding,
        // cast to this class.
        return (FragmentLoginWithEmailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dallatec.close5.R.layout.fragment_login_with_email, root, attachToRoot, bindingComponent);
    }
    public static FragmentLoginWithEmailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginWithEmailBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout params apply, then runs bind.
        return bind(inflater.inflate(com.dallatec.close5.R.layout.fragment_login_with_email, null, false), bindingComponent);
    }
    public static FragmentLoginWithEmailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginWithEmailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws with the tag
        // found in the message.
        if (!"layout/fragment_login_with_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginWithEmailBinding(bindingComponent, view);
    }
}
