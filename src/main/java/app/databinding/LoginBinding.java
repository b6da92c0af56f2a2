/*
 * Binds a sign-in form to SignInViewModel: email, password and broker inputs, two checkboxes, a
 * login button, debug-only views and two included layouts. Each observable from the view model
 * gets a local field id (0 to 8) and a dirty bit; setViewModel adds bit 512 and invalidateAll sets
 * bit 1024. executeBindings takes and clears the done mask, then uses it to choose which values to
 * fetch and which views to write. Listeners installed on a full rebind push user edits back into
 * the view model. Included bindings are invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.binding.adapters.ViewBindingAdaptersKt;
import app.navigation3.SignInViewModel;

public class LoginBinding extends LoginFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots, matching the count passed to mapBindings; the two included layouts sit
        // inside the view in slot 1, and their bindings are stored in slots 15 and 16.
        includes = new ViewDataBinding.IncludedLayouts(
                20);
        includes.setIncludes(1, new String[] {"unauthorized_user_header", "social_buttons"},
                new int[] {15, 16},
                new int[] {ResourceIds.unauthorizedUserHeader, ResourceIds.socialButtons});
        sViewsWithIds = new SparseIntArray();
        // Untagged views found by id fill slots 17 to 19.
        sViewsWithIds.put(ViewIds.helperText, 17);
        sViewsWithIds.put(ViewIds.divider, 18);
        sViewsWithIds.put(ViewIds.progressBar, 19);
    }
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final InverseBindingListener accountWatcher;
    @NonNull
    private final InverseBindingListener firstCheckListener;
    @NonNull
    private final InverseBindingListener secondCheckListener;
    @NonNull
    private final InverseBindingListener emailWatcher;
    @NonNull
    private final InverseBindingListener passwordWatcher;
    private long done;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, includes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Nine local observable fields, ids 0 to 8, each matching a case in onFieldChange and a
        // registration in executeBindings.
        super(bindingComponent, view, 9
                , (AutoCompleteTextView) bindings[7]
                , (TextInputLayout) bindings[2]
                , (Button) bindings[11]
                , (UnauthorizedHeaderBinding) bindings[15]
                , (CheckBox) bindings[14]
                , (CheckBox) bindings[8]
                , (Button) bindings[9]
                , (TextView) bindings[10]
                , (TextInputLayout) bindings[4]
                , (ProgressBar) bindings[19]
                , (Group) bindings[13]
                , (View) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (SocialButtonsBinding) bindings[16]
                , (TextInputLayout) bindings[6]
        );
        // Pushes broker input edits to setBrokerCode; this listener and the four after it follow
        // the same pattern and do nothing while the view model is null.
        accountWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String accountwatcher = TextViewBindingAdapter.getTextString(brokerInput);
                SignInViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModeldenote = (viewModel) != (null);
                if (viewModeldenote) {
                    viewModel.setBrokerCode(accountwatcher);
                }
            }
        };
        // Mirrors the ignore-maintenance checkbox state into the view model; the next listener
        // does the same for keep-logged-in.
        firstCheckListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checklistener = ignoreMaintenanceCheckBox.isChecked();
                SignInViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModeldenote = (viewModel) != (null);
                if (viewModeldenote) {
                    viewModel.setIgnoreMaintenance(checklistener);
                }
            }
        };
        secondCheckListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean listener = keepLoggedInCheckBox.isChecked();
                SignInViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModeldenote = (viewModel) != (null);
                if (viewModeldenote) {
                    viewModel.setKeepLoggedIn(listener);
                }
            }
        };
        // Email and password inputs push their text back through setEmail and setPassword.
        emailWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String emailwatcher = TextViewBindingAdapter.getTextString(LoginBinding.this.emailInput);
                SignInViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModeldenote = (viewModel) != (null);
                if (viewModeldenote) {
                    viewModel.setEmail(emailwatcher);
                }
            }
        };
        passwordWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String passwordwatcher = TextViewBindingAdapter.getTextString(LoginBinding.this.passwordInput);
                SignInViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModeldenote = (viewModel) != (null);
                if (viewModeldenote) {
                    viewModel.setPassword(passwordwatcher);
                }
            }
        };
        // Starts with every bit set; invalidateAll below replaces it with bit 1024.
        this.done = -1;
        this.brokerInput.setTag(null);
        this.emailLayout.setTag(null);
        this.forgotPasswordButton.setTag(null);
        // Included bindings are registered as contained by this binding instead of having their
        // tags cleared.
        setContainedBinding(this.unauthorizedHeader);
        this.ignoreMaintenanceCheckBox.setTag(null);
        this.keepLoggedInCheckBox.setTag(null);
        this.loginButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.emailInput = (TextInputEditText) bindings[3];
        this.emailInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[5];
        this.passwordInput.setTag(null);
        this.orText.setTag(null);
        this.passwordLayout.setTag(null);
        this.passwordGroup.setTag(null);
        this.serverAddressText.setTag(null);
        setContainedBinding(this.socialButtons);
        this.brokerLayout.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    /**
     * Bit 64 marks a change to the whole included header binding; like every handler below, only
     * anyProperty counts and any other property id returns false.
     */
    private boolean onChangeUnauthorizedBinding(UnauthorizedHeaderBinding cosmos, int intoView) {
        if (intoView == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 64;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 32 is for the social buttons binding; no block in executeBindings tests 32 or 64, so
     * such a change only triggers a rebind, which still ends by executing both included bindings.
     */
    private boolean onChangeSocialBinding(SocialButtonsBinding getEvents, int services) {
        if (services == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 is for the field returned by getEmailInput, shown as the email layout's error text.
     */
    private boolean onChangeEmailError(ObservableField<String> emailtext, int services) {
        if (services == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 4;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 is for broker mode, which controls whether the broker layout is visible.
     */
    private boolean onChangeBrokerVisible(ObservableBoolean emailValue, int shouldSave) {
        if (shouldSave == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 8;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 128 is for the loading flag, which drives the login button and passwordGroup.
     */
    private boolean onChangeLoading(ObservableBoolean emailValue, int shouldSave) {
        if (shouldSave == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 128;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is for the debug-mode flag that shows the advanced options.
     */
    private boolean onChangeAdvancedOptionsVisible(ObservableBoolean emailValue, int shouldSave) {
        if (shouldSave == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 1;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 256 is for the field returned by getPasswordInput, shown as the password error.
     */
    private boolean onChangePasswordError(ObservableField<String> bannerValue, int fieldId) {
        if (fieldId == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 256;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is for the server address LiveData.
     */
    private boolean onChangeServerAddress(LiveData<String> viewIds, int id) {
        if (id == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 2;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 is for the field returned by getBrokerInput, shown as the broker error.
     */
    private boolean onChangeBrokerError(ObservableField<String> helperValue, int id) {
        if (id == BindingVariables.anyProperty) {
            synchronized (this) {
                this.done |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1024, the full-rebind bit, is the only one that installs listeners and writes
            // the localized texts and hints; the included bindings are invalidated as well so they
            // redraw.
            this.done= 1024;
        }
        this.unauthorizedHeader.invalidateAll();
        this.socialButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int property, Object text, int intoView) {
        // Case numbers are the local field ids passed to updateRegistration and
        // updateLiveDataRegistration in executeBindings.
        switch (property) {
            case 0:
                return onChangeAdvancedOptionsVisible((ObservableBoolean) text, intoView);
            case 1:
                return onChangeServerAddress((LiveData<String>) text, intoView);
            case 2:
                return onChangeEmailError((ObservableField<String>) text, intoView);
            case 3:
                return onChangeBrokerVisible((ObservableBoolean) text, intoView);
            case 4:
                return onChangeBrokerError((ObservableField<String>) text, intoView);
            case 5:
                return onChangeSocialBinding((SocialButtonsBinding) text, intoView);
            case 6:
                return onChangeUnauthorizedBinding((UnauthorizedHeaderBinding) text, intoView);
            case 7:
                return onChangeLoading((ObservableBoolean) text, intoView);
            case 8:
                return onChangePasswordError((ObservableField<String>) text, intoView);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner thingLifecycleOwner) {
        // Passed on to both included bindings; LiveData registrations such as the server address
        // only observe once a lifecycle owner is set.
        super.setLifecycleOwner(thingLifecycleOwner);
        this.unauthorizedHeader.setLifecycleOwner(thingLifecycleOwner);
        this.socialButtons.setLifecycleOwner(thingLifecycleOwner);
    }

    @Override
    public boolean setVariable(int source, @Nullable Object zylo) {
        boolean zyloset = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BindingVariables.viewModel == source) {
            setViewModel((SignInViewModel) zylo);
        }
        else {
            zyloset  = false;
        }
        return zyloset;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel core) {
        this.viewModel = core;
        synchronized(this) {
            // Every mask that fetches a view model value includes 512, so a new view model
            // refetches and re-registers all of them.
            this.done |= 512;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = this.done;
            this.done = 0;
        }
        SignInViewModel viewModel = this.viewModel;
        String emailHint = null;
        boolean advancedOptionsVisible = false;
        String serverAddress = null;
        String brokerError = null;
        boolean brokerVisible = false;
        boolean keepLoggedInVisible = false;
        boolean ignoreMaintenance = false;
        String brokerCode = null;
        boolean socialLoginVisible = false;
        String email = null;
        int progressVisibility = 0;
        String passwordError = null;
        String emailError = null;
        String password = null;
        boolean showBack = false;
        boolean loginEnabled = false;
        boolean keepLoggedIn = false;
        // 1951 is every data bit (1, 2, 4, 8, 16, 128, 256) plus 512 and 1024; it leaves out 32
        // and 64, which belong to the included bindings.
        if ((dirtyFlags & 1951) != 0) {
            if ((dirtyFlags & 1537) != 0) {
                ObservableBoolean value = viewModel != null ? viewModel.getDebugMode() : null;
                // Registering under id 0 observes the current debug-mode field and drops the one
                // from any previous view model; with no view model, nothing stays registered.
                updateRegistration(0, value);
                if (value != null) {
                    advancedOptionsVisible = value.get();
                }
            }
            // These values come from plain getters that nothing here observes, so they are reread
            // only when the view model is replaced or on a full rebind.
            if ((dirtyFlags & 1536) != 0) {
                if (viewModel != null) {
                    emailHint = viewModel.getEmailHint();
                    keepLoggedInVisible = viewModel.isKeepLoggedEnabled();
                    ignoreMaintenance = viewModel.getIgnoreMaintenance();
                    password = viewModel.getPassword();
                    keepLoggedIn = viewModel.getKeepLoggedIn();
                    // The header's back arrow shows when the register header is not visible.
                    showBack = !viewModel.isRegisterHeaderVisible();
                    brokerCode = viewModel.getBrokerCode();
                    socialLoginVisible = viewModel.isSocialLoginEnabled();
                    email = viewModel.getEmail();
                }
            }
            if ((dirtyFlags & 1538) != 0) {
                LiveData<String> seafocus = viewModel != null ? viewModel.getServerAddress() : null;
                // LiveData uses its own registration call; serverAddress stays null until the
                // LiveData holds a value.
                updateLiveDataRegistration(1, seafocus);
                if (seafocus != null) {
                    serverAddress = seafocus.getValue();
                }
            }
            if ((dirtyFlags & 1540) != 0) {
                ObservableField<String> emailErrorField = viewModel != null ? viewModel.getEmailInput() : null;
                updateRegistration(2, emailErrorField);
                if (emailErrorField != null) {
                    emailError = emailErrorField.get();
                }
            }
            if ((dirtyFlags & 1544) != 0) {
                ObservableBoolean brokerVisibleField = viewModel != null ? viewModel.getBrokerModeEnabled() : null;
                updateRegistration(3, brokerVisibleField);
                if (brokerVisibleField != null) {
                    brokerVisible = brokerVisibleField.get();
                }
            }
            if ((dirtyFlags & 1552) != 0) {
                ObservableField<String> brokerErrorField = viewModel != null ? viewModel.getBrokerInput() : null;
                updateRegistration(4, brokerErrorField);
                if (brokerErrorField != null) {
                    brokerError = brokerErrorField.get();
                }
            }
            // 1664 is 1536 plus the loading bit 128.
            if ((dirtyFlags & 1664) != 0) {
                ObservableBoolean loadingField = viewModel != null ? viewModel.getLoading() : null;
                updateRegistration(7, loadingField);
                boolean loading = false;
                if (loadingField != null) {
                    loading = loadingField.get();
                }
                if ((dirtyFlags & 1664) != 0) {
                    dirtyFlags = loading ? dirtyFlags | 4096 : dirtyFlags | 2048;
                }
                // 0 and 8 are View.VISIBLE and View.GONE: while loading, passwordGroup shows and
                // the login button is disabled; otherwise, including when there is no view model,
                // the group is gone and the button is enabled.
                if (loading) {
                    progressVisibility = 0;
                }
                else {
                    progressVisibility = 8;
                }
                loginEnabled = !loading;
            }
            // 1792 is 1536 plus the password-error bit 256.
            if ((dirtyFlags & 1792) != 0) {
                ObservableField<String> passwordErrorField = viewModel != null ? viewModel.getPasswordInput() : null;
                updateRegistration(8, passwordErrorField);
                if (passwordErrorField != null) {
                    passwordError = passwordErrorField.get();
                }
            }
        }
        // Plain-getter values are written only under bit 512 or 1024; orText and the social
        // buttons root share one visibility flag.
        if ((dirtyFlags & 1536) != 0) {
            TextViewBindingAdapter.setText(this.brokerInput, brokerCode);
            ViewBindingAdaptersKt.setTextInputHint(this.emailLayout, emailHint);
            this.unauthorizedHeader.setShowBack(showBack);
            CompoundButtonBindingAdapter.setChecked(this.ignoreMaintenanceCheckBox, ignoreMaintenance);
            CompoundButtonBindingAdapter.setChecked(this.keepLoggedInCheckBox, keepLoggedIn);
            ViewBindingAdaptersKt.setVisible(this.keepLoggedInCheckBox, keepLoggedInVisible);
            TextViewBindingAdapter.setText(this.emailInput, email);
            TextViewBindingAdapter.setText(this.passwordInput, password);
            ViewBindingAdaptersKt.setVisible(this.orText, socialLoginVisible);
            ViewBindingAdaptersKt.setVisible(this.socialButtons.getRoot(), socialLoginVisible);
        }
        if ((dirtyFlags & 1024) != 0) {
            // Installed only on a full rebind, so each two-way listener is attached once; the
            // localized keys are fixed strings passed to setLocalizedText and setTextInputHint.
            TextViewBindingAdapter.setTextWatcher(this.brokerInput, null, null, null, this.accountWatcher);
            ViewBindingAdaptersKt.setLocalizedText(this.forgotPasswordButton, "cosmos_forgot_password", null);
            this.unauthorizedHeader.setTitleText("cosmos_register");
            this.unauthorizedHeader.setSubtitleText("cosmos_login");
            CompoundButtonBindingAdapter.setListeners(this.ignoreMaintenanceCheckBox, null, this.firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.keepLoggedInCheckBox, null, this.secondCheckListener);
            ViewBindingAdaptersKt.setLocalizedText(this.keepLoggedInCheckBox, "cosmos_keep_me_logged_in", null);
            ViewBindingAdaptersKt.setLocalizedText(this.loginButton, "cosmos_login", null);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordWatcher);
            ViewBindingAdaptersKt.setLocalizedText(this.orText, "cosmos_or", null);
            ViewBindingAdaptersKt.setTextInputHint(this.passwordLayout, "cosmos_password");
            ViewBindingAdaptersKt.setTextInputHint(this.brokerLayout, "new_account_input_broker_placeholder");
        }
        if ((dirtyFlags & 1540) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.emailLayout, emailError);
        }
        // The debug-mode flag controls both the ignore-maintenance checkbox and the server address
        // text.
        if ((dirtyFlags & 1537) != 0) {
            ViewBindingAdaptersKt.setVisible(this.ignoreMaintenanceCheckBox, advancedOptionsVisible);
            ViewBindingAdaptersKt.setVisible(this.serverAddressText, advancedOptionsVisible);
        }

        if ((dirtyFlags & 1664) != 0) {
            this.loginButton.setEnabled(loginEnabled);
            this.passwordGroup.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 1792) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.passwordLayout, passwordError);
        }
        if ((dirtyFlags & 1538) != 0) {
            TextViewBindingAdapter.setText(this.serverAddressText, serverAddress);
        }
        if ((dirtyFlags & 1552) != 0) {
            ViewBindingAdaptersKt.setErrorText(this.brokerLayout, brokerError);
        }
        if ((dirtyFlags & 1544) != 0) {
            ViewBindingAdaptersKt.setVisible(this.brokerLayout, brokerVisible);
        }

        // Included bindings run last, after this pass has pushed values such as setShowBack into
        // the header, so they apply those values in the same pass.
        executeBindingsOn(this.unauthorizedHeader);
        executeBindingsOn(this.socialButtons);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.done != 0L) {
                return true;
            }
        }
        // Pending work in either included binding also counts, even when this binding's own mask
        // is zero.
        return this.unauthorizedHeader.hasPendingBindings() || this.socialButtons.hasPendingBindings();

    }
}
