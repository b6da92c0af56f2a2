/*
 * Binds a forgot-password screen to a ForgotPasswordViewModel, in both directions for the email
 * field. The constructor maps the inflated layout into a ten-slot array and passes the typed views
 * to the superclass. It ends with invalidateAll, which queues the first executeBindings. A new
 * view model, a change in its observed loading flag or email-field value, or a change reported by
 * the included header each set a bit in mDirtyFlags. executeBindings takes and clears those bits
 * under the lock and refreshes only the views whose inputs are marked. Text typed into the email
 * box flows back to setEmail through the inverse listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import unauthorized.ForgotPasswordViewModel;

public class ForgotPasswordBinding extends TextInputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots in all; the root (slot 0) includes the header layout, whose
        // binding is stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            10);
        sIncludes.setIncludes(
            0, new String[] {"unauthorized_user_header"},
            new int[] {6},
            new int[] {ResourceIds.unauthorizedUserHeader});
        // Views that have an ID but no binding expression are placed in slots 7 to 9 by ID, so the
        // superclass still receives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.labelText, 7);
        sViewsWithIds.put(ViewIds.divider, 8);
        sViewsWithIds.put(ViewIds.progressBar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @Nullable
    private final com.google.android.material.textfield.TextInputEditText emailInput;
    // Inverse Binding Event Handlers

    private InverseBindingListener callback =
        new InverseBindingListener() {
            // The watcher that calls this is attached to emailInput only when the setup bit 0x10
            // is handled. It reads this.viewModel at the moment of each edit, so replacing the
            // view model later needs no new listener. With no view model, the typed text is not
            // passed on.
            @Override
            public void onChange() {
                // Inverse of viewModel.email: the edited text goes to viewModel.setEmail
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
                // localize variables for thread safety
                ForgotPasswordViewModel viewModel = ForgotPasswordBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setEmail(callbackArg_0);
                }
            }
        };

    /**
     * mapBindings walks the inflated tree and returns the ten-slot array described by sIncludes
     * and sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public ForgotPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ForgotPasswordBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The 3 is the count of local observable fields: 0 for the included header, 1 for
        // viewModel.loading and 2 for viewModel.emailField, matching the switch in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (app.databinding.UnauthorizedHeaderBinding) bindings[6]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[4]
            );
        // Clearing these tags removes the markers mapBindings used to find the views.
        this.inputLayout.setTag(null);
        this.titleText.setTag(null);
        // Registers the included header, so that its changes arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.actionBar);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.actionGroup.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set, but this call replaces that with the setup bit
        // and requests the first rebind; without it nothing would be drawn until a variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR. 0x10 is tested by every mask in executeBindings,
            // so it alone forces a full refresh and makes any older bits redundant.
            mDirtyFlags = 0x10L;
        }
        // The included header keeps its own flags, so it must be invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading mDirtyFlags under the same lock the writers use gives a consistent value across
        // threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts as well, since executeBindings finishes by
        // running it.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        // The header binding gets the same owner, so any lifecycle-aware sources it observes
        // follow this screen.
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false, so the caller can
        // tell the value was not applied.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgotPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 marks the variable itself. Every mask that reads the view model (0x1a, 0x1c,
            // 0x18) includes it, so all dependent views refresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 header, 0x2 loading, 0x4 emailField, 0x8 viewModel, 0x10 setup; 0x20 and 0x40
        // record which branch of the loading flag was taken. Copying and zeroing under the lock
        // means changes that arrive during the pass set fresh bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String emailFieldFieldErrorText = null;
        java.lang.String viewModelGetEmail = null;
        // localize variables for thread safety
        // viewModel.emailField
        ObservableField<java.lang.String> viewModelEmailField = null;
        ForgotPasswordViewModel viewModel = this.viewModel;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // viewModel.loading
        ObservableBoolean viewModelLoading = null;
        // !viewModel.loading.get()
        boolean viewModelLoadingGetNot = false;
        // viewModel.loading.get() ? View.VISIBLE : View.GONE
        int viewModelLoadingGetViewVISIBLEViewGONE = 0;

        // 0x1e covers every bit except the header's, so a change to the header alone skips all
        // reads from the view model.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    // viewModel.loading
                    viewModelLoading = ((viewModel != null) ? (viewModel.getLoading()) : (null));
                    // 0x1a is loading, viewModel or setup. Registering again on each pass moves
                    // the observer from an old loading object to the current one when the view
                    // model is replaced. A null view model registers null and reads false.
                    updateRegistration(1, viewModelLoading);

                    // viewModel.loading.get()
                    viewModelLoadingGet = ((viewModelLoading != null) ? (viewModelLoading.get()) : (false));
                    if((dirtyFlags & 0x1aL) != 0) {
                        // Example: loading true sets 0x40 and later yields VISIBLE for actionGroup
                        // and a disabled submitButton; loading false sets 0x20 and yields GONE and
                        // an enabled button.
                        if(viewModelLoadingGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // !viewModel.loading.get()
                    viewModelLoadingGetNot = !(viewModelLoadingGet);
                    // viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingGetViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1c is emailField, viewModel or setup; a change to loading alone (0x2) leaves the
            // error text untouched.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // viewModel.emailField
                    viewModelEmailField = ((viewModel != null) ? (viewModel.getEmailField()) : (null));
                    updateRegistration(2, viewModelEmailField);

                    // viewModel.emailField != null ? viewModel.emailField.get() : null
                    emailFieldFieldErrorText = ((viewModelEmailField != null) ? (viewModelEmailField.get()) : (null));
            }
            // viewModel.email is not registered for changes, so it is reread only when the view
            // model is replaced or everything is invalidated. Typing, which reaches setEmail
            // through the callback, does not rewrite the box here.
            if ((dirtyFlags & 0x18L) != 0) {

                    // viewModel != null ? viewModel.email : null
                    viewModelGetEmail = ((viewModel != null) ? (viewModel.getEmail()) : (null));
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            // The emailField value becomes the input layout's error text; it is null when there is
            // no view model.
            ViewBindingAdaptersKt.setErrorText(this.inputLayout, emailFieldFieldErrorText);
        }
        // Static setup runs only on the setup bit. The hint, title, subtitle and button texts are
        // passed as localization keys, and the text watcher that drives the inverse callback is
        // attached.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewBindingAdaptersKt.setTextInputHint(this.inputLayout, "cosmos_email_address");
            ViewBindingAdaptersKt.setLocalizedText(this.titleText, "cosmos_forgot_password_message", null);
            this.actionBar.setSubtitleText("cosmos_login");
            this.actionBar.setTitleText("cosmos_forgot_password_title");
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, callback);
            ViewBindingAdaptersKt.setLocalizedText(this.submitButton, "cosmos_send", null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelGetEmail);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.actionGroup.setVisibility(viewModelLoadingGetViewVISIBLEViewGONE);
            // The button is enabled exactly when loading is false.
            this.submitButton.setEnabled(viewModelLoadingGetNot);
        }
        // The header binding runs on every pass, after this binding's own views, whatever bits
        // were set.
        ViewDataBinding.executeBindingsOn(this.actionBar);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object is cast by local field id, so these cases must match the ids used
                // when the fields were registered.
                return onChangeActionBar((app.databinding.UnauthorizedHeaderBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelEmailField((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(app.databinding.UnauthorizedHeaderBinding ActionBar, int fieldId) {
        // Only a change reported for all properties counts; any other property id returns false
        // and sets no bit.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                // No mask in executeBindings tests 0x1; the header refreshes through
                // executeBindingsOn at the end of each pass. Returning true lets the base class
                // schedule that pass.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailField(ObservableField<java.lang.String> ViewModelEmailField, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                // 0x4 lines up with mask 0x1c in executeBindings.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                // 0x2 lines up with mask 0x1a in executeBindings.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
