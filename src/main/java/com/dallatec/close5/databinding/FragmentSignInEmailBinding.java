/*
 * Binds the email sign-in layout to a SignInEmailViewModel and exposes its input fields, progress
 * bar and two clickable views as public fields. The constructor maps the inflated view tree into a
 * slot array, clears the binding tags on the bound views and schedules a first rebind. That rebind
 * runs later in executeBindings and attaches two click listeners. Each click then goes through
 * _internalCallbackOnClick, which reads whatever view model is current at the moment of the click.
 * Dirty-flag bits guarded by the instance lock record what must be rebound: 0x1 for a new view
 * model and 0x2 for a full invalidation.
 */
package com.dallatec.close5.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.infrastucture.customlayouts.ForegroundRelativeLayout;
import com.dallatec.close5.ui.login.signinwithemail.SignInEmailViewModel;

public class FragmentSignInEmailBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 0 to 2 are not listed
     * because the root and the two clickable views are found through their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.email_text_input_layout, 4);
        sViewsWithIds.put(R.id.email_edit_text, 5);
        sViewsWithIds.put(R.id.password_text_input_layout, 6);
        sViewsWithIds.put(R.id.password_edit_text, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontButton buttonSignIn;
    @NonNull
    public final ForegroundRelativeLayout container;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontEditText emailEditText;
    @NonNull
    public final TextInputLayout emailTextInputLayout;
    @Nullable
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontEditText passwordEditText;
    @NonNull
    public final com.dallatec.close5.view.customfont.CustomFontTextView passwordForgot;
    @NonNull
    public final TextInputLayout passwordTextInputLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @Nullable
    private SignInEmailViewModel mViewModel;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1;

    public FragmentSignInEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are needed: the root plus eight views, at indexes 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonSignIn = (com.dallatec.close5.view.customfont.CustomFontButton) bindings[2];
        // The tag was only needed to locate this view, so it is cleared once the view is mapped.
        this.buttonSignIn.setTag(null);
        this.container = (ForegroundRelativeLayout) bindings[3];
        this.emailEditText = (com.dallatec.close5.view.customfont.CustomFontEditText) bindings[5];
        this.emailTextInputLayout = (TextInputLayout) bindings[4];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText = (com.dallatec.close5.view.customfont.CustomFontEditText) bindings[7];
        this.passwordForgot = (com.dallatec.close5.view.customfont.CustomFontTextView) bindings[1];
        this.passwordForgot.setTag(null);
        this.passwordTextInputLayout = (TextInputLayout) bindings[6];
        this.progressBar = (ContentLoadingProgressBar) bindings[8];
        // Attaches this binding to the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source ids 1 and 2 pick the branch in _internalCallbackOnClick. Both listeners exist
        // before any binding pass runs.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in. That bit alone drives the listener wiring,
                // and the 0x1 view-model bit triggers no separate work.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
            // Only variable id 6 is accepted. Any other id returns false, which tells the caller
            // that the variable does not belong to this layout.
            case 6 :
                setViewModel((SignInEmailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SignInEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags in one locked
            // step. The view-model field is written before the lock is taken.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 6 and then requests a rebind. No bound view reads the
        // view model, so the rebind changes no view.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public SignInEmailViewModel getViewModel() {
        return mViewModel;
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
            // Copying and clearing under one lock means a flag set while binding runs is kept for
            // the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInEmailViewModel viewModel = mViewModel;
        // Listeners are attached only on a full invalidation. A view-model change alone (bit 0x1)
        // leaves them in place because the callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonSignIn.setOnClickListener(mCallback2);
            this.passwordForgot.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SignInEmailViewModel viewModel = mViewModel;



                // A null view model turns the click into a no-op instead of throwing; for example,
                // a click before setViewModel does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onForgotPasswordClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SignInEmailViewModel viewModel = mViewModel;



                // Uses the same null guard as the forgot-password branch, so the sign-in click
                // reaches onSignInClicked only once a view model is set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSignInClicked();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSignInEmailBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in_email, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignInEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.fragment_sign_in_email, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSignInEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignInEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, such as a view inflated from
        // another layout. The RuntimeException names the tag that was found.
        if (!"layout/fragment_sign_in_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignInEmailBinding(bindingComponent, view);
    }
}
