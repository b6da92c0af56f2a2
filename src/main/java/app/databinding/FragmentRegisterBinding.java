/*
 * Binds a sign-up form's views to a SignUpViewModel through the Android data binding runtime. The
 * constructor maps the inflated layout into 32 slots, hands most views to RegisterBindingBase and
 * keeps the root, the container and six text inputs here, then calls invalidateAll. Pending work
 * is kept as bits in mDirtyFlags: setViewModel sets 0x20000, invalidateAll sets 0x40000, and the
 * observable registered in slot i sets bit 1 << i through onFieldChange. executeBindings takes and
 * clears those bits under the instance lock, reads only the view-model values whose bits are set,
 * pushes them to the views, and then runs the two included bindings. User edits flow back into the
 * view model through the InverseBindingListener fields.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import signup.CompanySelectionState;
import signup.CurrencySelectionState;
import signup.SignUpViewModel;

public class FragmentRegisterBinding extends RegisterBindingBase {

    /**
     * Describes the two included layouts: which parent slot holds each one, the slot its child
     * binding is stored in, and its layout resource.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to their slots, so mapBindings still
     * places them in the array.
     */
    private static final SparseIntArray sViewsWithIds;

    // Included layouts and views that have ids but no bindings
    static {
        // 32 is the total slot count and must equal the count passed to mapBindings in the public
        // constructor; slots 0 to 31 are all used.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The header layout is included inside slot 1, the LinearLayout. Its binding is stored in
        // slot 28, which the private constructor casts to UnauthorizedHeaderBinding.
        sIncludes.setIncludes(1, new String[]{"unauthorized_user_header"}, new int[]{28},
                new int[]{ResourceIds.unauthorized_user_header});
        // Slot 24, the RelativeLayout, holds the social buttons include, and its binding lands in
        // slot 29.
        sIncludes.setIncludes(24, new String[]{"social_buttons"}, new int[]{29},
                new int[]{ResourceIds.social_buttons});
        sViewsWithIds = new SparseIntArray();
        // Slots 30 and 31 feed the ScrollView and info TextView arguments of the base constructor.
        sViewsWithIds.put(ViewIds.scroll_view, 30);
        sViewsWithIds.put(ViewIds.info_text, 31);
    }
    
    /**
     * Two-way path for the marketing check box: when the box changes state, its checked value is
     * copied into the view model. Nothing happens while no view model is set.
     */
    private InverseBindingListener marketingCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = FragmentRegisterBinding.this.marketingCheckBox.isChecked();
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setMarketingChecked(checked);
            }
        }
    };
    /**
     * Reads the text of emailInput and passes it to onPhoneChanged. executeBindings fills the same
     * view from getPhone, so this view and that value form one round trip.
     */
    private InverseBindingListener inputOneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.emailInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.onPhoneChanged(text);
            }
        }
    };
    /**
     * passwordInput is paired with the promo code. Edits go to onPromoCodeChanged, and
     * executeBindings fills the view from getPromoCode.
     */
    private InverseBindingListener inputTwoTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.passwordInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.onPromoCodeChanged(text);
            }
        }
    };
    /**
     * confirmPasswordInput is paired with the email value, both here and in the view-model block
     * of executeBindings.
     */
    private InverseBindingListener inputThreeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.confirmPasswordInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.onEmailChanged(text);
            }
        }
    };
    /**
     * companyInput is paired with the password value: onPasswordChanged here and getPassword in
     * executeBindings.
     */
    private InverseBindingListener inputFourTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.companyInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.onPasswordChanged(text);
            }
        }
    };
    /**
     * countryCodeInput is paired with the confirm-password value: onConfirmPasswordChanged here
     * and getConfirmPassword in executeBindings.
     */
    private InverseBindingListener inputFiveTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.countryCodeInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.onConfirmPasswordChanged(text);
            }
        }
    };
    /**
     * Unlike the other five inputs, phoneInput is backed by an ObservableField, so the text is
     * written into the field itself. The view model and the field are each null-checked before the
     * write. The same field is registered in slot 2, so a change to it comes back as a slot 2
     * change that refreshes phoneInput.
     */
    private InverseBindingListener inputSixTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(FragmentRegisterBinding.this.phoneInput);
            SignUpViewModel viewModel = FragmentRegisterBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> countryCodeField = viewModel.getCountryCode();
                if (countryCodeField != null) {
                    countryCodeField.set(text);
                }
            }
        }
    };
    
    /**
     * Pending-change bits. Bits 0 to 16 match observable slots 0 to 16, 0x20000 marks a new view
     * model, and 0x40000 marks a full invalidation. After construction, every read and write of
     * this field is made under synchronized (this).
     */
    private long mDirtyFlags;

    /**
     * These views have no counterpart in RegisterBindingBase. They are kept here so the
     * constructor can clear their tags and executeBindings can bind the six inputs.
     */
    private final ConstraintLayout constraintRoot;
    private final LinearLayout linearContainer;
    /**
     * The six editable fields take part in two-way binding. Each has one inverse listener above
     * and one setText call in executeBindings.
     */
    private final TextInputEditText emailInput;
    private final TextInputEditText passwordInput;
    private final TextInputEditText confirmPasswordInput;
    private final TextInputEditText companyInput;
    private final TextInputEditText countryCodeInput;
    private final TextInputEditText phoneInput;

    public FragmentRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree using sIncludes and sViewsWithIds, and returns an
        // array of 32 entries indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    
    private FragmentRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots this binding uses. It matches cases 0 to 16 in
        // onFieldChange and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 17, (TextView) bindings[20], (TextView) bindings[19], 
                (TextView) bindings[18], (TextInputLayout) bindings[6], (TextInputLayout) bindings[8], 
                (Button) bindings[23], (TextView) bindings[17], (TextView) bindings[16], 
                (TextInputLayout) bindings[2], (UnauthorizedHeaderBinding) bindings[28], 
                (CheckBox) bindings[21], (TextView) bindings[22], (TextView) bindings[25], 
                (TextInputLayout) bindings[4], (TextView) bindings[12], (TextInputLayout) bindings[10], 
                (ProgressBar) bindings[27], (View) bindings[26], (TextView) bindings[15], 
                (TextInputLayout) bindings[13], (TextView) bindings[31], (ScrollView) bindings[30], 
                (SocialButtonsBinding) bindings[29], (RelativeLayout) bindings[24]);
        
        // All bits start set; invalidateAll at the end of the constructor replaces this value with
        // 0x40000.
        this.mDirtyFlags = -1L;
        
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.personalDataUsageText.setTag(null);
        this.companyPickerButton.setTag(null);
        this.companyPickerHint.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.countryCodeLayout.setTag(null);
        this.createAccountButton.setTag(null);
        this.currencyPicker.setTag(null);
        this.currencyLabel.setTag(null);
        this.emailLayout.setTag(null);
        // Attaches the included header binding to this binding as its container.
        this.setContainedBinding(this.unauthorizedHeader);
        this.marketingCheckBox.setTag(null);
        this.marketingErrorText.setTag(null);
        
        // Slot 0 is the layout root, and slot 1 is the container that holds the header include.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.linearContainer = (LinearLayout) bindings[1];
        this.linearContainer.setTag(null);
        this.emailInput = (TextInputEditText) bindings[11];
        this.emailInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[14];
        this.passwordInput.setTag(null);
        this.confirmPasswordInput = (TextInputEditText) bindings[3];
        this.confirmPasswordInput.setTag(null);
        this.companyInput = (TextInputEditText) bindings[5];
        this.companyInput.setTag(null);
        this.countryCodeInput = (TextInputEditText) bindings[7];
        this.countryCodeInput.setTag(null);
        this.phoneInput = (TextInputEditText) bindings[9];
        this.phoneInput.setTag(null);
        this.orText.setTag(null);
        this.passwordLayout.setTag(null);
        this.phoneErrorText.setTag(null);
        this.phoneLayout.setTag(null);
        this.loadingSpinner.setTag(null);
        this.loadingOverlay.setTag(null);
        this.promoCodeSection.setTag(null);
        this.promoCodeLayout.setTag(null);
        this.setContainedBinding(this.socialButtons);
        this.companyContainer.setTag(null);
        
        // Links the root view to this binding so the binding can be found from the view later.
        this.setRootTag(root);
        // Schedules the first full pass, which also attaches the two-way listeners.
        this.invalidateAll();
    }
    
    /**
     * Handles slot 7, where executeBindings registers the view model's loading flag. Like every
     * handler here, it reacts only to BindingVariables.all, sets its slot's bit (here 0x80) and
     * returns true so the runtime requests a rebind; any other fieldId returns false.
     */
    private boolean onChangeAgreeChecked(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 11, where executeBindings registers the marketing error field; setting 0x800
     * refreshes the marketing error text and its visibility.
     */
    private boolean onChangeConfirmPasswordHint(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 10, which holds the password error field; setting 0x400 refreshes the password
     * layout's error.
     */
    private boolean onChangeCountryCodeText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 13, the phone error field; setting 0x2000 recomputes the placeholder and
     * refreshes phoneErrorText and both phone-related layouts.
     */
    private boolean onChangePromoCodeText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 12, which holds the view model's phone-enabled flag; setting 0x1000 refreshes
     * the visibility of the country code and phone layouts.
     */
    private boolean onChangeSubmitEnabled(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 14, the promo code error field; setting 0x4000 refreshes the promo code
     * layout's error.
     */
    private boolean onChangeErrorText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 6, reserved for the included header binding; this handler sets 0x40.
     */
    private boolean onChangeUnauthorizedHeader(UnauthorizedHeaderBinding obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 15, reserved for the included social buttons binding; this handler sets 0x8000.
     */
    private boolean onChangeSocialButtons(SocialButtonsBinding obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 9, which holds the company picker's enabled flag; setting 0x200 refreshes
     * whether the picker button is enabled.
     */
    private boolean onChangeLoadingVisible(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 4, the has-companies flag of the company state; setting 0x10 refreshes the
     * visibility of the picker button and its hint.
     */
    private boolean onChangeTermsChecked(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 5, the selected company field; setting 0x20 refreshes the picker button's text.
     */
    private boolean onChangeEmailText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 1, the confirm-password error field; setting 0x2 refreshes that layout's error.
     */
    private boolean onChangeNameText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 2, the country code field that phoneInput is bound to; setting 0x4 rewrites
     * phoneInput's text.
     */
    private boolean onChangePhoneText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 16, the multiple-currencies flag; setting 0x10000 opens the 0x70000 gate, which
     * refreshes whether the currency picker is enabled.
     */
    private boolean onChangeShowPassword(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 8, the has-currencies flag; setting 0x100 refreshes the visibility of the
     * currency picker and its label.
     */
    private boolean onChangeMarketingChecked(ObservableBoolean obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 0, the selected currency field; setting 0x1 refreshes the currency picker's
     * text.
     */
    private boolean onChangePasswordText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles slot 3, the email error field; setting 0x8 refreshes the email layout's error.
     */
    private boolean onChangeCompanyText(ObservableField<String> obj, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x40000 rather than ORing it in. Every gate in executeBindings includes that bit, so
     * one pass refreshes all views and reruns the one-time setup, and earlier pending bits add
     * nothing beyond it. The included bindings are invalidated too before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x40000L;
        }
        this.unauthorizedHeader.invalidateAll();
        this.socialButtons.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * Returns true when this binding has any dirty bit or either included binding reports pending
     * work. The lock covers only the local read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return this.unauthorizedHeader.hasPendingBindings() || 
               this.socialButtons.hasPendingBindings();
    }

    /**
     * Dispatches by slot index, and slot i's handler sets bit 1 << i; for example, slot 13 sets
     * 0x2000. The unchecked casts rely on each slot holding the type that executeBindings
     * registered there. Any index outside 0 to 16 returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        switch (index) {
            case 0: return onChangePasswordText((ObservableField<String>) obj, fieldId);
            case 1: return onChangeNameText((ObservableField<String>) obj, fieldId);
            case 2: return onChangePhoneText((ObservableField<String>) obj, fieldId);
            case 3: return onChangeCompanyText((ObservableField<String>) obj, fieldId);
            case 4: return onChangeTermsChecked((ObservableBoolean) obj, fieldId);
            case 5: return onChangeEmailText((ObservableField<String>) obj, fieldId);
            case 6: return onChangeUnauthorizedHeader((UnauthorizedHeaderBinding) obj, fieldId);
            case 7: return onChangeAgreeChecked((ObservableBoolean) obj, fieldId);
            case 8: return onChangeMarketingChecked((ObservableBoolean) obj, fieldId);
            case 9: return onChangeLoadingVisible((ObservableBoolean) obj, fieldId);
            case 10: return onChangeCountryCodeText((ObservableField<String>) obj, fieldId);
            case 11: return onChangeConfirmPasswordHint((ObservableField<String>) obj, fieldId);
            case 12: return onChangeSubmitEnabled((ObservableBoolean) obj, fieldId);
            case 13: return onChangePromoCodeText((ObservableField<String>) obj, fieldId);
            case 14: return onChangeErrorText((ObservableField<String>) obj, fieldId);
            case 15: return onChangeSocialButtons((SocialButtonsBinding) obj, fieldId);
            case 16: return onChangeShowPassword((ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    /**
     * Forwards the owner to both included bindings so that they use the same owner as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.unauthorizedHeader.setLifecycleOwner(lifecycleOwner);
        this.socialButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only BindingVariables.viewModel and returns false for any other id. An object that
     * is not a SignUpViewModel throws ClassCastException, while null is accepted and clears the
     * view model.
     */
    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean changed = false;
        if (BindingVariables.viewModel == variableId) {
            this.setViewModel((SignUpViewModel) object);
            changed = true;
        }
        return changed;
    }
    
    /**
     * Sets 0x20000, which opens every view-model read in executeBindings but not the setup block
     * guarded by 0x40000 alone. With null, the next pass sees null fields and pushes false and
     * null values to the views.
     */
    @Override
    public void setViewModel(SignUpViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
        }
        this.notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock. A change that arrives mid-pass therefore
     * sets fresh bits and requests another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        
        // The view model is read once into a local, so every read in this pass uses the same
        // instance.
        SignUpViewModel viewModel = this.viewModel;
        
        // Locals start as false or null. A value that is skipped keeps its default, but its view
        // update is skipped too, because each read gate and its matching write gate use the same
        // mask.
        boolean marketingChecked = false;
        boolean hasMarketingError = false;
        String email = null;
        String promoCode = null;
        String phone = null;
        String password = null;
        boolean promoCodeEnabled = false;
        boolean companyEnabled = false;
        String confirmPassword = null;
        boolean marketingEnabled = false;
        String promoCodeError = null;
        String passwordError = null;
        String marketingError = null;
        boolean termsChecked = false;
        boolean hasPhoneError = false;
        String countryCode = null;
        String emailError = null;
        String phoneErrorPlaceholder = null;
        String selectedCompany = null;
        boolean hasCompanies = false;
        boolean notLoading = false;
        String phoneError = null;
        boolean companyPickerEnabled = false;
        String confirmPasswordError = null;
        String selectedCurrency = null;
        boolean hasMultipleCurrencies = false;
        boolean loading = false;
        boolean hasCurrencies = false;
        
        // 0x77fbf is the union of every read mask below: all slot bits except 6 and 15, which
        // belong to the included bindings, plus 0x20000 and 0x40000.
        if ((flags & 0x77fbfL) != 0L) {
            // Each observable read follows one pattern: fetch the field, point slot i at it with
            // updateRegistration so later changes report as slot i, then read the value. Here that
            // is slot 1 and bit 0x2.
            if ((flags & 0x60002L) != 0L) {
                ObservableField<String> confirmPasswordErrorField = null;
                if (viewModel != null) {
                    confirmPasswordErrorField = viewModel.getConfirmPasswordError();
                }
                this.updateRegistration(1, confirmPasswordErrorField);
                if (confirmPasswordErrorField != null) {
                    confirmPasswordError = confirmPasswordErrorField.get();
                }
            }
            
            // These plain getters are not observed. They are reread only when the view model is
            // set or everything is invalidated, so changes to them reach the views only on those
            // events.
            if ((flags & 0x60000L) != 0L && viewModel != null) {
                marketingChecked = viewModel.isMarketingChecked();
                email = viewModel.getEmail();
                promoCode = viewModel.getPromoCode();
                phone = viewModel.getPhone();
                password = viewModel.getPassword();
                promoCodeEnabled = viewModel.isPromoCodeEnabled();
                companyEnabled = viewModel.isCompanyEnabled();
                confirmPassword = viewModel.getConfirmPassword();
                marketingEnabled = viewModel.isMarketingEnabled();
            }
            
            if ((flags & 0x60004L) != 0L) {
                ObservableField<String> countryCodeField = null;
                if (viewModel != null) {
                    countryCodeField = viewModel.getCountryCode();
                }
                this.updateRegistration(2, countryCodeField);
                if (countryCodeField != null) {
                    countryCode = countryCodeField.get();
                }
            }
            
            if ((flags & 0x60008L) != 0L) {
                ObservableField<String> emailErrorField = null;
                if (viewModel != null) {
                    emailErrorField = viewModel.getEmailError();
                }
                this.updateRegistration(3, emailErrorField);
                if (emailErrorField != null) {
                    emailError = emailErrorField.get();
                }
            }
            
            // The company state is fetched once when any of its bits 0x10, 0x20 or 0x200 is set.
            // Each inner block then re-registers only its own field.
            if ((flags & 0x60230L) != 0L) {
                CompanySelectionState companyState = null;
                if (viewModel != null) {
                    companyState = viewModel.getCompanyState();
                }
                
                if ((flags & 0x60010L) != 0L) {
                    ObservableBoolean hasCompaniesField = null;
                    if (companyState != null) {
                        hasCompaniesField = companyState.getHasCompanies();
                    }
                    this.updateRegistration(4, hasCompaniesField);
                    if (hasCompaniesField != null) {
                        hasCompanies = hasCompaniesField.get();
                    }
                }
                
                if ((flags & 0x60020L) != 0L) {
                    ObservableField<String> selectedCompanyField = null;
                    if (companyState != null) {
                        selectedCompanyField = companyState.getSelectedCompany();
                    }
                    this.updateRegistration(5, selectedCompanyField);
                    if (selectedCompanyField != null) {
                        selectedCompany = selectedCompanyField.get();
                    }
                }
                
                if ((flags & 0x60200L) != 0L) {
                    ObservableBoolean pickerEnabledField = null;
                    if (companyState != null) {
                        pickerEnabledField = companyState.getCompanyPickerEnabled();
                    }
                    this.updateRegistration(9, pickerEnabledField);
                    if (pickerEnabledField != null) {
                        companyPickerEnabled = pickerEnabledField.get();
                    }
                }
            }
            
            // Example: with no view model, loadingField is null, so loading stays false and
            // notLoading becomes true. That leaves the create-account button enabled and the
            // spinner and overlay hidden.
            if ((flags & 0x60080L) != 0L) {
                ObservableBoolean loadingField = null;
                if (viewModel != null) {
                    loadingField = viewModel.getLoading();
                }
                this.updateRegistration(7, loadingField);
                if (loadingField != null) {
                    loading = loadingField.get();
                }
                notLoading = !loading;
            }
            
            if ((flags & 0x60400L) != 0L) {
                ObservableField<String> passwordErrorField = null;
                if (viewModel != null) {
                    passwordErrorField = viewModel.getPasswordError();
                }
                this.updateRegistration(10, passwordErrorField);
                if (passwordErrorField != null) {
                    passwordError = passwordErrorField.get();
                }
            }
            
            if ((flags & 0x60800L) != 0L) {
                ObservableField<String> marketingErrorField = null;
                if (viewModel != null) {
                    marketingErrorField = viewModel.getMarketingError();
                }
                this.updateRegistration(11, marketingErrorField);
                if (marketingErrorField != null) {
                    marketingError = marketingErrorField.get();
                }
                // TextUtils.isEmpty treats null and "" alike, so the marketing error text is shown
                // only for a non-empty message.
                hasMarketingError = !TextUtils.isEmpty(marketingError);
            }
            
            if ((flags & 0x61000L) != 0L) {
                ObservableBoolean termsCheckedField = null;
                if (viewModel != null) {
                    // Slot 12 holds the view model's phone-enabled flag, stored here in
                    // termsChecked; it drives the visibility of the country code and phone
                    // layouts.
                    termsCheckedField = viewModel.getPhoneEnabled();
                }
                this.updateRegistration(12, termsCheckedField);
                if (termsCheckedField != null) {
                    termsChecked = termsCheckedField.get();
                }
            }
            
            if ((flags & 0x62000L) != 0L) {
                ObservableField<String> phoneErrorField = null;
                if (viewModel != null) {
                    phoneErrorField = viewModel.getPhoneError();
                }
                this.updateRegistration(13, phoneErrorField);
                if (phoneErrorField != null) {
                    phoneError = phoneErrorField.get();
                }
                
                // Null and empty are handled differently. For "", the placeholder is " ", which
                // puts both layouts in an error state while hasPhoneError is false and
                // phoneErrorText stays hidden. For null, both are cleared.
                boolean phoneErrorNull = phoneError == null;
                boolean phoneErrorEmpty = TextUtils.isEmpty(phoneError);
                
                if ((flags & 0x62000L) != 0L) {
                    flags |= phoneErrorNull ? 0x100000L : 0x80000L;
                }
                
                // A blank error is shown on the country code and phone layouts while a phone error exists
                phoneErrorPlaceholder = phoneErrorNull ? null : " ";
                hasPhoneError = !phoneErrorEmpty;
            }
            
            if ((flags & 0x64000L) != 0L) {
                ObservableField<String> promoCodeErrorField = null;
                if (viewModel != null) {
                    promoCodeErrorField = viewModel.getPromoCodeError();
                }
                this.updateRegistration(14, promoCodeErrorField);
                if (promoCodeErrorField != null) {
                    promoCodeError = promoCodeErrorField.get();
                }
            }
            
            // The currency state is fetched when bit 0x1, 0x100 or 0x10000 is set. The 0x70000
            // mask includes slot 16's bit, so hasMultipleCurrencies is reread on its own change as
            // well as on view-model and full refreshes.
            if ((flags & 0x70101L) != 0L) {
                CurrencySelectionState currencyState = null;
                if (viewModel != null) {
                    currencyState = viewModel.getCurrencyState();
                }
                
                if ((flags & 0x60001L) != 0L) {
                    ObservableField<String> selectedCurrencyField = null;
                    if (currencyState != null) {
                        selectedCurrencyField = currencyState.getSelectedCurrency();
                    }
                    this.updateRegistration(0, selectedCurrencyField);
                    if (selectedCurrencyField != null) {
                        selectedCurrency = selectedCurrencyField.get();
                    }
                }
                
                if ((flags & 0x60100L) != 0L) {
                    ObservableBoolean hasCurrenciesField = null;
                    if (currencyState != null) {
                        hasCurrenciesField = currencyState.getHasCurrencies();
                    }
                    this.updateRegistration(8, hasCurrenciesField);
                    if (hasCurrenciesField != null) {
                        hasCurrencies = hasCurrenciesField.get();
                    }
                }
                
                if ((flags & 0x70000L) != 0L) {
                    ObservableBoolean hasMultipleCurrenciesField = null;
                    if (currencyState != null) {
                        hasMultipleCurrenciesField = currencyState.getMultipleCurrencies();
                    }
                    this.updateRegistration(16, hasMultipleCurrenciesField);
                    if (hasMultipleCurrenciesField != null) {
                        hasMultipleCurrencies = hasMultipleCurrenciesField.get();
                    }
                }
            }
        }
        
        // Runs only after invalidateAll. It sets localized texts and hints by key and attaches all
        // seven inverse listeners. Setting a new view model does not repeat this, so the listeners
        // stay attached and, at each change, read whichever view model is current.
        if ((flags & 0x40000L) != 0L) {
            ViewBindingAdaptersKt.setLocalizedText(this.personalDataUsageText,
                    "login_page_create_account_personal_data_usage", Boolean.TRUE);
            ViewBindingAdaptersKt.setLocalizedText(this.companyPickerHint, "cosmos_select_company", null);
            ViewBindingAdaptersKt.setTextInputHint(this.confirmPasswordLayout, "cosmos_confirm_password_hint");
            ViewBindingAdaptersKt.setTextInputHint(this.countryCodeLayout, "cosmos_country_code_hint");
            ViewBindingAdaptersKt.setLocalizedText(this.createAccountButton, "cosmos_create_account", null);
            ViewBindingAdaptersKt.setLocalizedText(this.currencyLabel, "cosmos_select_currency", null);
            ViewBindingAdaptersKt.setTextInputHint(this.emailLayout, "cosmos_email_address");
            // The header's title and subtitle go through the included binding's own setters rather
            // than through views held here.
            this.unauthorizedHeader.setTitleText("cosmos_login");
            this.unauthorizedHeader.setSubtitleText("cosmos_register");
            ViewBindingAdaptersKt.setLocalizedText(this.marketingCheckBox,
                    "registration_label_allow_marketing_emails", Boolean.TRUE);
            // With null as the first listener, only the inverse listener is attached, and it
            // reports changes to the checked state.
            CompoundButtonBindingAdapter.setListeners(this.marketingCheckBox, null, this.marketingCheckedListener);
            // Only the InverseBindingListener is supplied to each input; the three text watcher
            // callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.inputOneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.inputTwoTextListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.inputThreeTextListener);
            TextViewBindingAdapter.setTextWatcher(this.companyInput, null, null, null, this.inputFourTextListener);
            TextViewBindingAdapter.setTextWatcher(this.countryCodeInput, null, null, null, this.inputFiveTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.inputSixTextListener);
            ViewBindingAdaptersKt.setLocalizedText(this.orText, "cosmos_or", null);
            ViewBindingAdaptersKt.setTextInputHint(this.passwordLayout, "cosmos_password");
            ViewBindingAdaptersKt.setTextInputHint(this.phoneLayout, "cosmos_phone_number_hint");
            ViewBindingAdaptersKt.setTextInputHint(this.promoCodeLayout, "cosmos_promotion_code_hint");
        }
        
        // View updates follow, each under the same mask as the read that produced its value.
        if ((flags & 0x60200L) != 0L) {
            this.companyPickerButton.setEnabled(companyPickerEnabled);
        }
        if ((flags & 0x60020L) != 0L) {
            TextViewBindingAdapter.setText(this.companyPickerButton, selectedCompany);
        }
        if ((flags & 0x60010L) != 0L) {
            // hasCompanies shows or hides the picker button and its hint together.
            ViewBindingAdaptersKt.setVisible(this.companyPickerButton, hasCompanies);
            ViewBindingAdaptersKt.setVisible(this.companyPickerHint, hasCompanies);
        }
        if ((flags & 0x60002L) != 0L) {
            ViewBindingAdaptersKt.setErrorText(this.confirmPasswordLayout, confirmPasswordError);
        }
        // The message itself goes to phoneErrorText, while the two layouts receive only the
        // placeholder.
        if ((flags & 0x62000L) != 0L) {
            ViewBindingAdaptersKt.setErrorText(this.countryCodeLayout, phoneErrorPlaceholder);
            TextViewBindingAdapter.setText(this.phoneErrorText, phoneError);
            ViewBindingAdaptersKt.setVisible(this.phoneErrorText, hasPhoneError);
            ViewBindingAdaptersKt.setErrorText(this.phoneLayout, phoneErrorPlaceholder);
        }
        // Both phone-related layouts share the one flag, so they are always shown or hidden
        // together.
        if ((flags & 0x61000L) != 0L) {
            ViewBindingAdaptersKt.setVisible(this.countryCodeLayout, termsChecked);
            ViewBindingAdaptersKt.setVisible(this.phoneLayout, termsChecked);
        }
        if ((flags & 0x60080L) != 0L) {
            // When the loading field is present, the create-account button is disabled exactly
            // while the spinner and overlay are visible.
            this.createAccountButton.setEnabled(notLoading);
            ViewBindingAdaptersKt.setVisible(this.loadingSpinner, loading);
            ViewBindingAdaptersKt.setVisible(this.loadingOverlay, loading);
        }
        if ((flags & 0x70000L) != 0L) {
            // The picker's enabled state comes from the multiple-currencies flag and its
            // visibility from the has-currencies flag, so with one currency it can be visible yet
            // disabled.
            this.currencyPicker.setEnabled(hasMultipleCurrencies);
        }
        if ((flags & 0x60001L) != 0L) {
            TextViewBindingAdapter.setText(this.currencyPicker, selectedCurrency);
        }
        if ((flags & 0x60100L) != 0L) {
            ViewBindingAdaptersKt.setVisible(this.currencyPicker, hasCurrencies);
            ViewBindingAdaptersKt.setVisible(this.currencyLabel, hasCurrencies);
        }
        if ((flags & 0x60008L) != 0L) {
            ViewBindingAdaptersKt.setErrorText(this.emailLayout, emailError);
        }
        if ((flags & 0x60000L) != 0L) {
            // Pushes the plain values into the views with the same pairing the inverse listeners
            // use. For example, emailInput receives getPhone and reports back through
            // onPhoneChanged.
            CompoundButtonBindingAdapter.setChecked(this.marketingCheckBox, marketingChecked);
            ViewBindingAdaptersKt.setVisible(this.marketingCheckBox, marketingEnabled);
            TextViewBindingAdapter.setText(this.emailInput, phone);
            TextViewBindingAdapter.setText(this.passwordInput, promoCode);
            TextViewBindingAdapter.setText(this.confirmPasswordInput, email);
            TextViewBindingAdapter.setText(this.companyInput, password);
            TextViewBindingAdapter.setText(this.countryCodeInput, confirmPassword);
            ViewBindingAdaptersKt.setVisible(this.promoCodeSection, promoCodeEnabled);
            ViewBindingAdaptersKt.setVisible(this.companyContainer, companyEnabled);
        }
        if ((flags & 0x60800L) != 0L) {
            TextViewBindingAdapter.setText(this.marketingErrorText, marketingError);
            ViewBindingAdaptersKt.setVisible(this.marketingErrorText, hasMarketingError);
        }
        if ((flags & 0x60004L) != 0L) {
            // phoneInput is refreshed from the observable country code on every slot 2 change, not
            // only when the view model changes.
            TextViewBindingAdapter.setText(this.phoneInput, countryCode);
        }
        if ((flags & 0x60400L) != 0L) {
            ViewBindingAdaptersKt.setErrorText(this.passwordLayout, passwordError);
        }
        if ((flags & 0x64000L) != 0L) {
            ViewBindingAdaptersKt.setErrorText(this.promoCodeLayout, promoCodeError);
        }
        // The included bindings run at the end of every pass, whatever bits were set.
        executeBindingsOn(this.unauthorizedHeader);
        executeBindingsOn(this.socialButtons);
    }
}
