/*
 * Builds the sign-up page that collects a user's trading background: policy acceptance, marketing
 * consent, prior experience, politically exposed status, trading experience, familiar services,
 * and trading frequency and volume items that appear only on demand. Each init method inflates one
 * item layout, appends it to itemsContainer, wires its input to a setter on the data holder's
 * registration model, and registers a validator in validatorMap. Listeners later look up their own
 * entry in validatorMap to clear the error once a value is chosen, so each item's validator is
 * registered before the user can interact with it. Frequency and volume spinners are inserted and
 * removed at runtime in response to registration model visibility callbacks, and a null field
 * marks an item as absent.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.TradingExperiences;
import com.fenvetro.dxmobile.cosmos.common.util.TradingFrequencies;
import com.fenvetro.dxmobile.cosmos.common.util.TradingVolumes;
import com.fenvetro.dxmobile.cosmos.common.util.TypesOfFamiliarServices;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;
import com.fenvetro.dxmobile.markets.model.registration.EmptyRegistrationModelListener;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueValidator;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.mobtr.api.BaseEnum;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.List;

/**
 * The protected init methods are not called from within this class, except the frequency and
 * volume ones. A subclass therefore chooses which items appear, and their order, through the
 * sequence in which it calls them, because each one appends its view to itemsContainer.
 */
abstract public class SignUpTradingExperienceViewHolder extends SignUpPageViewHolder {
    protected TextView policyDescTextView;
    protected CheckBox policyCheckBox;
    /**
     * The radio groups are private because only the validators and listeners here read their
     * checked state; subclasses get the individual Yes and No buttons instead.
     */
    private RadioGroup hasExperienceRadioGroup;
    protected RadioButton hasExperienceYes;
    protected RadioButton hasExperienceNo;
    private RadioGroup politicallyExposedPersonRadioGroup;
    protected RadioButton politicallyExposedPersonYes;
    protected RadioButton politicallyExposedPersonNo;
    protected Spinner tradingExperienceSpinner;
    protected TextInputLayout familiarServiceTypesTiL;
    /**
     * tradingFrequencySpinner and tradingVolumeSpinner are null whenever their items are not on
     * screen. The init methods return early when the field is non-null and the terminate methods
     * return early when it is null, so repeating either operation does nothing.
     */
    protected Spinner tradingFrequencySpinner;
    protected Spinner tradingVolumeSpinner;
    protected View messagesAndUpdatesContainer;
    protected CheckBox messagesAndUpdatesCheckBox;

    public SignUpTradingExperienceViewHolder(Context context, View itemView, UIEventListener uiEventListener,
            SignUpNextBtnInterface signUpNextBtnInterface) {
        super(context, itemView, uiEventListener, signUpNextBtnInterface);
    }

    /**
     * Builds a validator container for the has-experience radio group, whose error is shown in a
     * separate TextView with the given id rather than on the group itself. It is registered twice:
     * with the data holder under this page's step number, and in validatorMap keyed by the radio
     * group instance, which is the key the group's check listener uses to clear the error.
     */
    private void addHasExperienceItemValidator(int resErrorViewId) {
        final TextView hasExperienceRadioGroupError = itemsContainer.findViewById(resErrorViewId);
        BaseFieldValueContainer<View> hasExperienceValueContainer = new BaseFieldValueContainer<View>() {
            @Override
            public View getView() {
                return hasExperienceRadioGroupError;
            }

            @Override
            public FieldValueValidator[] getValidators() {
                // The value argument is ignored; validity means some button in the group is
                // checked, since RadioGroup reports -1 when none is. The error text reuses the
                // empty-spinner message with an empty field name.
                return new FieldValueValidator[] { new FieldValueValidator() {
                    @Override
                    public String getErrorString() {
                        return errorProvider.getEmptySpinnerValueError("");
                    }

                    @Override
                    public boolean validateValue(String value) {
                        return hasExperienceRadioGroup.getCheckedRadioButtonId() != -1;
                    }
                } };
            }

            @Override
            public void showError(String errorMessage) {
                hasExperienceRadioGroupError.setText(errorMessage);
                hasExperienceRadioGroupError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean validate() {
                // Uses the single validator from getValidators: the error TextView is hidden when
                // a button is checked, otherwise the message is written into it and it is made
                // visible.
                FieldValueValidator validator = getValidators()[0];
                boolean isFieldValueValid = validator.validateValue(getValue());
                if (isFieldValueValid) {
                    clearError();
                } else {
                    showError(validator.getErrorString());
                }
                return isFieldValueValid;
            }

            @Override
            public String getValue() {
                // No text value backs a radio group, so an empty string is returned and the
                // validator never reads it.
                return "";
            }

            @Override
            public void clearError() {
                // GONE rather than INVISIBLE, so the error row takes no space once cleared.
                hasExperienceRadioGroupError.setVisibility(View.GONE);
            }
        };
        getDataHolder().addValidationListener(getSignUpStepNumber(), hasExperienceValueContainer);
        validatorMap.put(hasExperienceRadioGroup, hasExperienceValueContainer);
    }

    /**
     * Same structure as the has-experience validator, bound to the politically exposed person
     * group and its own error TextView; the validatorMap key is the radio group instance that its
     * check listener looks up.
     */
    private void addPoliticallyExposedPersonItemValidator(int resErrorViewId) {
        final TextView politicallyExposedPersonRadioGroupError = itemsContainer.findViewById(resErrorViewId);
        BaseFieldValueContainer<View> politicallyExposedPersonValueContainer = new BaseFieldValueContainer<View>() {
            @Override
            public View getView() {
                return politicallyExposedPersonRadioGroupError;
            }

            @Override
            public FieldValueValidator[] getValidators() {
                return new FieldValueValidator[] { new FieldValueValidator() {
                    @Override
                    public String getErrorString() {
                        return errorProvider.getEmptySpinnerValueError("");
                    }

                    @Override
                    public boolean validateValue(String value) {
                        return politicallyExposedPersonRadioGroup.getCheckedRadioButtonId() != -1;
                    }
                } };
            }

            @Override
            public void showError(String errorMessage) {
                politicallyExposedPersonRadioGroupError.setText(errorMessage);
                politicallyExposedPersonRadioGroupError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean validate() {
                FieldValueValidator validator = getValidators()[0];
                boolean isFieldValueValid = validator.validateValue(getValue());
                if (isFieldValueValid) {
                    clearError();
                } else {
                    showError(validator.getErrorString());
                }
                return isFieldValueValid;
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public void clearError() {
                politicallyExposedPersonRadioGroupError.setVisibility(View.GONE);
            }
        };
        getDataHolder().addValidationListener(getSignUpStepNumber(), politicallyExposedPersonValueContainer);
        validatorMap.put(politicallyExposedPersonRadioGroup, politicallyExposedPersonValueContainer);
    }

    /**
     * Removes the frequency item's hint listener and spinner field, then nulls the field so a
     * later visibility callback can insert it again through initTradingFrequencyItem. Returns at
     * once when the item is absent, so repeated hide callbacks from the forex and CFD paths change
     * nothing.
     */
    private void terminateTradingFrequency() {
        if (tradingFrequencySpinner == null) {
            return;
        }
        terminateQuestionMarkListener(ViewIds.tradingFrequencyHintId);
        terminateSpinnerField(tradingFrequencySpinner);
        tradingFrequencySpinner = null;
    }

    /**
     * Volume counterpart of terminateTradingFrequency; nulling tradingVolumeSpinner lets
     * initTradingVolumeItem build the item again.
     */
    private void terminateTradingVolume() {
        if (tradingVolumeSpinner == null) {
            return;
        }
        terminateQuestionMarkListener(ViewIds.tradingVolumeHintId);
        terminateSpinnerField(tradingVolumeSpinner);
        tradingVolumeSpinner = null;
    }

    /**
     * Title for the familiar services field: the localized name of the first selected code, with
     * "..." appended when more than one is selected. A list of one code gives just its name, a
     * list of three gives the first name followed by "...", and an empty list gives an empty
     * string. Each element is used as a key into TYPES_OF_FAMILIAR_SERVICES to get a string
     * resource id.
     */
    protected String getFamiliarServiceTypesTitle(List familiarServicesList) {
        if (familiarServicesList.isEmpty()) {
            return "";
        }
        String typeOfFamiliarServiceOne = getContext().getString(TypesOfFamiliarServices.TYPES_OF_FAMILIAR_SERVICES
            .get(familiarServicesList.get(0)));
        return (familiarServicesList.size() == 1) ? typeOfFamiliarServiceOne : typeOfFamiliarServiceOne + "...";
    }

    /**
     * The familiar services field is not typed into; tapping its EditText opens a multi-select
     * dialog instead. The EmptyValueValidator checks the field's text, which is why
     * onFamiliarServiceDataChanged writes a title into the field after each selection.
     */
    protected void initFamiliarServiceTypesItem(LayoutInflater layoutInflater) {
        View handler = layoutInflater.inflate(ResourceIds.familiarServiceTypesItem, null);
        itemsContainer.addView(handler);
        familiarServiceTypesTiL = handler.findViewById(ViewIds.familiarServiceTypesId);
        FieldValueValidator[] familiarServiceTypesValidators = new FieldValueValidator[] { new EmptyValueValidator(
            errorProvider, getContext().getString(StringIds.familiarServicesTitle)) };
        View.OnClickListener showMultiSelectDialog = (View v) -> {
            // The list is read from the model each time the dialog opens; the same list object is
            // handed to the dialog and set back on the model by the final callback, which then
            // refreshes the field title and its validation.
            List familiarServicesList = getDataHolder().getRegistrationModel()
                .getFamiliarServicesList();
            MarketsTextFieldUtils.showMultiselectDialog(getContext(), StringIds.familiarServicesTitle,
                familiarServicesList, TypesOfFamiliarServices.TYPES_OF_FAMILIAR_SERVICES_LIST,
                TypesOfFamiliarServices.TYPES_OF_FAMILIAR_SERVICES, true, (code) -> code,
                () -> {
                    getDataHolder().getRegistrationModel().setFamiliarServicesList(familiarServicesList);
                    onFamiliarServiceDataChanged();
                });
        };
        familiarServiceTypesTiL.getEditText().setOnClickListener(showMultiSelectDialog);
        addTextInputLayoutValidator(familiarServiceTypesTiL, familiarServiceTypesValidators);
    }

    /**
     * The listener set here looks up validatorMap by the radio group, so
     * addHasExperienceItemValidator runs at the end of this method, before any check change can
     * reach the listener.
     */
    protected void initHasExperienceItem(LayoutInflater layoutInflater) {
        int hasExperienceLayoutId = ResourceIds.hasExperienceItem;
        int hasExperienceRadioGroupId = ViewIds.hasExperienceRadioGroupId;
        int hasExperienceYesId = ViewIds.hasExperienceYesId;
        int hasExperienceNoId = ViewIds.hasExperienceNoId;
        int hasExperienceRadioGroupErrorId = ViewIds.hasExperienceErrorId;
        View view = layoutInflater.inflate(hasExperienceLayoutId, null);
        itemsContainer.addView(view);
        hasExperienceRadioGroup = view.findViewById(hasExperienceRadioGroupId);
        hasExperienceYes = view.findViewById(hasExperienceYesId);
        hasExperienceNo = view.findViewById(hasExperienceNoId);
        final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores true only when Yes is the checked button; No, or a cleared selection
                // reporting -1, stores false.
                getDataHolder().getRegistrationModel().setHaveFinancialExperience(checkedId == hasExperienceYesId);
                validatorMap.get(hasExperienceRadioGroup).clearError();
            }
        };
        hasExperienceRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
        addHasExperienceItemValidator(hasExperienceRadioGroupErrorId);
    }

    /**
     * No validator is registered for marketing consent, and the checkbox state is copied to the
     * model on every change. The label is a formatted string filled in with the brand name from
     * the links provider.
     */
    protected void initMessagesAndUpdatesItem(LayoutInflater layoutInflater) {
        int messagesAndUpdatesLayoutId = ResourceIds.messagesAndUpdatesItem;
        int messagesAndUpdatesCheckboxId = ViewIds.messagesAndUpdatesCheckBoxId;
        int messagesAndUpdatesTextId = ViewIds.messagesAndUpdatesTextId;
        messagesAndUpdatesContainer = layoutInflater.inflate(messagesAndUpdatesLayoutId, null);
        itemsContainer.addView(messagesAndUpdatesContainer);
        messagesAndUpdatesCheckBox = messagesAndUpdatesContainer.findViewById(messagesAndUpdatesCheckboxId);
        messagesAndUpdatesCheckBox
            .setOnCheckedChangeListener((buttonView, isChecked) -> getDataHolder().getRegistrationModel()
                .setMarketingAllowed(isChecked));
        TextView messagesAndUpdatesText = messagesAndUpdatesContainer.findViewById(messagesAndUpdatesTextId);
        messagesAndUpdatesText.setText(getContext().getString(StringIds.marketingAllowedText,
            getApp().getLinksProvider().getBrandName()));
    }

    protected void initPolicyItem(LayoutInflater layoutInflater) {
        int policyLayoutId = ResourceIds.policyItem;
        int policyCheckBoxId = ViewIds.policyCheckBoxId;
        int policyDescId = ViewIds.policyDescId;
        int policyErrorId = ViewIds.policyErrorId;
        View view = layoutInflater.inflate(policyLayoutId, null);
        itemsContainer.addView(view);
        policyCheckBox = view.findViewById(policyCheckBoxId);
        policyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The accepted flag is kept on the data holder itself rather than on its
                // registration model.
                getDataHolder().setPolicyAccepted(isChecked);
                // The error is cleared only on checking; unchecking leaves any shown error in
                // place until the next validation.
                if (isChecked) {
                    validatorMap.get(policyCheckBox).clearError();
                }
            }
        );
        policyDescTextView = view.findViewById(policyDescId);
        // The policy text is HTML from the localization service; LinkMovementMethod makes the
        // links in it respond to taps. onEvent reloads the same text when page content is updated.
        policyDescTextView.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
        policyDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
        addCheckBoxFieldValidator(policyCheckBox, policyErrorId, errorProvider.getAcceptTermsError());
    }

    /**
     * Mirrors initHasExperienceItem for the politically exposed person question; the validator is
     * registered last, after the listener that looks it up.
     */
    protected void initPoliticallyExposedPersonItem(LayoutInflater layoutInflater) {
        int politicallyExposedPersonLayoutId = ResourceIds.politicallyExposedPersonItem;
        int politicallyExposedPersonRadioGroupId = ViewIds.politicallyExposedPersonRadioGroupId;
        int politicallyExposedPersonYesId = ViewIds.politicallyExposedPersonYesId;
        int politicallyExposedPersonNoId = ViewIds.politicallyExposedPersonNoId;
        int politicallyExposedPersonRadioGroupErrorId = ViewIds.politicallyExposedPersonErrorId;
        View view = layoutInflater.inflate(politicallyExposedPersonLayoutId, null);
        itemsContainer.addView(view);
        politicallyExposedPersonRadioGroup = view.findViewById(politicallyExposedPersonRadioGroupId);
        politicallyExposedPersonYes = view.findViewById(politicallyExposedPersonYesId);
        politicallyExposedPersonNo = view.findViewById(politicallyExposedPersonNoId);
        final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getDataHolder().getRegistrationModel().setPoliticallyExposedPerson(checkedId == politicallyExposedPersonYesId);
                validatorMap.get(politicallyExposedPersonRadioGroup).clearError();
            }
        };
        politicallyExposedPersonRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
        addPoliticallyExposedPersonItemValidator(politicallyExposedPersonRadioGroupErrorId);
    }

    @Override
    protected void initRegistrationMode() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getDataHolder().getRegistrationModel().addListener(new EmptyRegistrationModelListener() {
            @Override
            public void forexTradingFrequencyVisibilityChanged(boolean forexTradingFrequencyVisible) {
                if (forexTradingFrequencyVisible) {
                    // Inserted at the parent position directly after the trading experience item,
                    // keeping frequency just below experience.
                    initTradingFrequencyItem(layoutInflater, getViewParentPosition(tradingExperienceSpinner) + 1);
                } else {
                    terminateTradingFrequencyOf(SignUpTradingExperienceViewHolder.this);
                }
            }

            @Override
            public void cfdTradingFrequencyVisibilityChanged(boolean cfdTradingFrequencyVisible) {
                if (cfdTradingFrequencyVisible) {
                    initTradingFrequencyItem(layoutInflater, getViewParentPosition(tradingExperienceSpinner) + 1);
                } else {
                    terminateTradingFrequencyOf(SignUpTradingExperienceViewHolder.this);
                }
            }

            @Override
            public void forexTradingVolumeVisibilityChanged(boolean forexTradingVolumeVisible) {
                if (forexTradingVolumeVisible) {
                    // The position is taken from the frequency spinner, so the volume item lands
                    // directly below the frequency item.
                    initTradingVolumeItem(layoutInflater, getViewParentPosition(tradingFrequencySpinner) + 1);
                } else {
                    terminateTradingVolumeOf(SignUpTradingExperienceViewHolder.this);
                }
            }

            @Override
            public void cfdTradingVolumeVisibilityChanged(boolean cfdTradingVolumeVisible) {
                if (cfdTradingVolumeVisible) {
                    initTradingVolumeItem(layoutInflater, getViewParentPosition(tradingFrequencySpinner) + 1);
                } else {
                    terminateTradingVolumeOf(SignUpTradingExperienceViewHolder.this);
                }
            }

            // Value changes need no layout change on this page, so these callbacks do nothing.
            @Override
            public void cfdTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency) {
            }

            @Override
            public void cfdTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume) {
            }

            @Override
            public void forexTradingFrequencyChanged(MarketsTradingFrequencyEnum tradingFrequency) {
            }

            @Override
            public void forexTradingVolumeChanged(MarketsTradingVolumeEnum tradingVolume) {
            }
        });
    }

    /**
     * The trading experience spinner is never removed by this class; each selection sets the CFD
     * trading experience on the model. onItemSelected looks up its validatorMap entry by the
     * spinner's view id to clear the error.
     */
    protected void initTradingExperienceItem(LayoutInflater layoutInflater) {
        int tradingExperienceLayoutId = ResourceIds.tradingExperienceItem;
        int tradingExperienceSpinnerId = ViewIds.tradingExperienceSpinnerId;
        int tradingExperienceErrorId = ViewIds.tradingExperienceErrorId;
        int tradingExperienceEmptyErrorStringId = StringIds.tradingExperienceEmptyError;
        View view = layoutInflater.inflate(tradingExperienceLayoutId, null);
        tradingExperienceSpinner = addSpinnerField(view, tradingExperienceSpinnerId, TradingExperiences.TRADING_EXPERIENCES_LIST,
            new MarketsTextFieldUtils.SpinnerSelectCallBack() {
                @Override
                public int getTitleId(BaseEnum baseEnum) {
                    return TradingExperiences.TRADING_EXPERIENCES.get(baseEnum);
                }

                @Override
                public void onItemSelected(BaseEnum baseEnum) {
                    getDataHolder().getRegistrationModel().setCfdTradingExperience((MarketsTradingExperienceEnum) baseEnum);
                    validatorMap.get(tradingExperienceSpinner.getId()).clearError();
                }
            });
        addSpinnerFieldValidator(tradingExperienceSpinner, tradingExperienceErrorId, tradingExperienceEmptyErrorStringId);
        addQuestionMarkListener(ViewIds.tradingExperienceHintId, tradingExperienceEmptyErrorStringId, StringIds.tradingExperienceHint);
    }

    /**
     * Returns early when the item already exists, so visibility callbacks from both forex and CFD
     * insert it once. viewPosition is passed to addSpinnerField to place the item among
     * itemsContainer's children.
     */
    protected void initTradingFrequencyItem(LayoutInflater layoutInflater, int viewPosition) {
        if (tradingFrequencySpinner != null) {
            return;
        }

        int tradingFrequencyLayoutId = ResourceIds.tradingFrequencyItem;
        int tradingFrequencySpinnerId = ViewIds.tradingFrequencySpinnerId;
        int tradingFrequencyErrorId = ViewIds.tradingFrequencyErrorId;
        int tradingFrequencyEmptyErrorStringId = StringIds.tradingFrequencyEmptyError;
        View view = layoutInflater.inflate(tradingFrequencyLayoutId, null);
        tradingFrequencySpinner = addSpinnerField(view, tradingFrequencySpinnerId, TradingFrequencies.TRADING_FREQUENCIES_LIST,
            viewPosition, new MarketsTextFieldUtils.SpinnerSelectCallBack() {
                @Override
                public int getTitleId(BaseEnum baseEnum) {
                    return TradingFrequencies.TRADING_FREQUENCIES.get(baseEnum);
                }

                @Override
                public void onItemSelected(BaseEnum baseEnum) {
                    // While the trading experience spinner shows NONE, a frequency selection is
                    // neither stored in the model nor clears the error. The null check lets this
                    // run when the experience item was not created.
                    if (tradingExperienceSpinner != null && tradingExperienceSpinner
                        .getSelectedItem() == MarketsTradingExperienceEnum.NONE) {
                        return;
                    }
                    getDataHolder().getRegistrationModel().setCfdTradingFrequency((MarketsTradingFrequencyEnum) baseEnum);
                    validatorMap.get(tradingFrequencySpinner.getId()).clearError();
                }
            });
        addSpinnerFieldValidator(tradingFrequencySpinner, tradingFrequencyErrorId, tradingFrequencyEmptyErrorStringId);
        addQuestionMarkListener(ViewIds.tradingFrequencyHintId, tradingFrequencyEmptyErrorStringId, StringIds.tradingFrequencyHint);
    }

    /**
     * Same lifecycle as the frequency item: a guarded insert at viewPosition, a selection callback
     * that writes the CFD volume unless experience is NONE, and a validator and hint listener
     * registered for this spinner.
     */
    protected void initTradingVolumeItem(LayoutInflater layoutInflater, int viewPosition) {
        if (tradingVolumeSpinner != null) {
            return;
        }
        int tradingVolumeLayoutId = ResourceIds.tradingVolumeItem;
        int tradingVolumeSpinnerId = ViewIds.tradingVolumeSpinnerId;
        int tradingVolumeErrorId = ViewIds.tradingVolumeErrorId;
        int tradingVolumeEmptyErrorStringId = StringIds.tradingVolumeEmptyError;
        View view = layoutInflater.inflate(tradingVolumeLayoutId, null);
        tradingVolumeSpinner = addSpinnerField(view, tradingVolumeSpinnerId, TradingVolumes.TRADING_VOLUMES_LIST,
            viewPosition, new MarketsTextFieldUtils.SpinnerSelectCallBack() {
                @Override
                public int getTitleId(BaseEnum baseEnum) {
                    return TradingVolumes.TRADING_VOLUMES.get(baseEnum);
                }

                @Override
                public void onItemSelected(BaseEnum baseEnum) {
                    if (tradingExperienceSpinner != null && tradingExperienceSpinner
                        .getSelectedItem() == MarketsTradingExperienceEnum.NONE) {
                        return;
                    }
                    getDataHolder().getRegistrationModel().setCfdTradingVolume((MarketsTradingVolumeEnum) baseEnum);
                    validatorMap.get(tradingVolumeSpinner.getId()).clearError();
                }
            });
        addSpinnerFieldValidator(tradingVolumeSpinner, tradingVolumeErrorId, tradingVolumeEmptyErrorStringId);
        addQuestionMarkListener(ViewIds.tradingVolumeHintId, tradingVolumeEmptyErrorStringId, StringIds.tradingVolumeHint);
    }

    /**
     * Only a data change named "UpdatePageContentEvent" is handled here, by reloading the policy
     * HTML; every event is then passed to the superclass and its result returned.
     */
    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            String dataName = ((DataHolderChangedEvent) event).getDataName();
            if ("UpdatePageContentEvent".equals(dataName)) {
                // Relies on initPolicyItem having run, since policyDescTextView is otherwise null.
                policyDescTextView.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
            }
        }
        return super.onEvent(event);
    }

    /**
     * Refreshes the field title from the model's current list, then clears and re-runs validation
     * so the error matches the new selection at once. Because of the clear, the error reappears
     * only if validate still finds the field empty.
     */
    protected void onFamiliarServiceDataChanged() {
        if (familiarServiceTypesTiL != null) {
            List familiarServicesList = getDataHolder().getRegistrationModel().getFamiliarServicesList();
            String familiarServiceTypesTitle = getFamiliarServiceTypesTitle(familiarServicesList);
            setTextInputLayoutValue(familiarServiceTypesTiL, familiarServiceTypesTitle);
        }
        FieldValueContainer familiarServicesValueContainer = validatorMap.get(familiarServiceTypesTiL);
        if (familiarServicesValueContainer != null) {
            familiarServicesValueContainer.clearError();
            familiarServicesValueContainer.validate();
        }
    }

    /**
     * Static entry points used by the registration model listener in initRegistrationMode, taking
     * the holder whose item is to be removed.
     */
    static void terminateTradingFrequencyOf(SignUpTradingExperienceViewHolder signUpTradingExperienceViewHolder) {
        signUpTradingExperienceViewHolder.terminateTradingFrequency();
    }

    static void terminateTradingVolumeOf(SignUpTradingExperienceViewHolder signUpTradingExperienceViewHolder) {
        signUpTradingExperienceViewHolder.terminateTradingVolume();
    }
}
