/*
 * Binds a credit card verification form to a CreditCardVerificationViewModel. An ObservableInt
 * from getProgress enables the spinner, and the loading ObservableBoolean swaps the form for a
 * progress bar. Both observables are watched through local slots 0 and 1, so their changes OR a
 * bit into mDirtyFlags and trigger a rebind, as setViewModel also does. Static localized texts and
 * the submit click listener are applied only on full invalidation, which the constructor triggers.
 * Action button clicks go through a ClickDispatcher back into onClick, which forwards them to the
 * view model's onSubmitClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.binding.callback.ClickDispatcher;

public class VerifyCreditCardBinding extends SpinnerFormBinding2 implements ClickDispatcher.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The divider and spacer have ids but no expressions, so they are looked up into slots 8
        // and 9 of the ten-slot array.
        VIEWS_WITH_IDS.put(app.resources.ViewIds.creditCardDivider, 8);
        VIEWS_WITH_IDS.put(app.resources.ViewIds.creditCardSpacer, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // listeners
    private final android.view.View.OnClickListener mCallback14;

    public VerifyCreditCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    private VerifyCreditCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the status ObservableInt and 1 for the loading flag.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.labelView.setTag(null);
        this.spinner.setTag(null);
        this.hintView.setTag(null);
        this.actionButton.setTag(null);
        this.errorView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that applies the fixed texts and the click listener, and
                // every mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (app.resources.BindingVariables.viewModel == variableId) {
            setViewModel((app.ui.creditcard.CreditCardVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVerified((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableInt Status, int fieldId) {
        // Only whole-value notifications (_all) set the status bit. Returning true lets the base
        // class schedule a rebind.
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerified(androidx.databinding.ObservableBoolean Verified, int fieldId) {
        if (fieldId == app.resources.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.ui.creditcard.CreditCardVerificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.resources.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Verified = false;
        androidx.databinding.ObservableInt viewModelStatus = null;
        androidx.databinding.ObservableBoolean viewModelVerified = null;
        boolean Verified_f = false;
        app.ui.creditcard.CreditCardVerificationViewModel viewModel = this.viewModel;
        int Status_f = 0;
        boolean Status_f14 = false;

        // Mask 0xf covers every bit. The inner masks split the work, so a status change does not
        // re-read loading and a loading change does not re-read status.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is status (0x1), viewModel (0x4) or full invalidation (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getProgress();
                    }
                    updateRegistration(0, viewModelStatus);


                    // Example: a status of -1 enables the spinner. Any other value disables it,
                    // including the default 0 used when the view model or field is null.
                    if (viewModelStatus != null) {
                        // read viewModel.status.get()
                        Status_f = viewModelStatus.get();
                    }


                    // read viewModel.status.get() == -1
                    Status_f14 = (Status_f) == (-1);
            }
            // Mask 0xe is loading (0x2), viewModel or full invalidation. A null view model or flag
            // counts as not loading.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelVerified = viewModel.getLoading();
                    }
                    updateRegistration(1, viewModelVerified);


                    if (viewModelVerified != null) {
                        // read viewModel.loading.get()
                        Verified_f = viewModelVerified.get();
                    }


                    // read !viewModel.loading.get()
                    Verified = !Verified_f;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // These keys are fixed strings, so they are applied once per full invalidation rather
            // than on each model change.
            ViewBindingAdaptersKt.setLocalizedText(this.labelView, "verify_credit_card_header", null);
            ViewBindingAdaptersKt.setLocalizedText(this.hintView, "verify_credit_card_not_require_documents", null);
            this.actionButton.setOnClickListener(this.mCallback14);
            ViewBindingAdaptersKt.setLocalizedText(this.actionButton, "verify_credit_card_submit", null);
            ViewBindingAdaptersKt.setLocalizedText(this.errorView, "verification_center_credit_card_tab", null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdaptersKt.setEnabled(this.spinner, Status_f14);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: loading true hides constraintLayout and shows progressBar, and false does
            // the reverse.
            ViewBindingAdaptersKt.setVisible(this.constraintLayout, Verified);
            ViewBindingAdaptersKt.setVisible(this.progressBar, Verified_f);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg) {
        // localize variables for thread safety
        // viewModel
        app.ui.creditcard.CreditCardVerificationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubmitClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
