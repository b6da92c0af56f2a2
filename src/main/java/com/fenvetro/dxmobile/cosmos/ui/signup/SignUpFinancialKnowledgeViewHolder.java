/*
 * Builds the rows of the financial-knowledge sign-up page. It has one checkbox row for electronic
 * verification, ten multiple-choice spinner rows and one checkbox row for accepting the policy.
 * Each init method inflates its row, binds the control so that a change is written straight into
 * the data holder, and, except for electronic verification, registers a validator. A spinner
 * validator's error is cleared as soon as an answer is picked; the policy error is cleared only
 * when the box is checked. initSignUpStepItems is empty here, so subclasses decide which rows
 * appear and in what order by calling the init methods themselves. The spinner callbacks and the
 * policy listener look up validatorMap, so each validator must be registered before the user can
 * change the control.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaCfdStandFor;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaCorrectAboutFXAndCFD;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaKnowledgeOfMarkets;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaLeverageMagnifiesBothGainsAndLosses;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaMarginCall;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaVolatilityIsWhen;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaWhatCanYouDoToAvoidMarginStop;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaWhatHappenToYourApple;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaWhatIsTheMaximumAmountYouCanOpen;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsStaWhenDoYouGetOwnershipOfAsset;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaAvoidMarginStopEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdOwnerAssetEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdStandForEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaKnowledgeOfMarketsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaLeverageRisksEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMarginCallEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMaxAmountLeverageEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaPriceAppleDropsEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaTrueAboutCFDEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsStaVolatilityMarketFluctuatesEnum;
import com.fenvetro.mobtr.api.BaseEnum;

import app.resources.StringIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

/**
 * Abstract base for financial-knowledge sign-up pages; it supplies row builders on top of the
 * field and validator helpers inherited from SignUpPageViewHolder.
 */
public abstract class SignUpFinancialKnowledgeViewHolder extends SignUpPageViewHolder {

    /**
     * Inflated rows for the two checkbox items; they stay null until
     * initElectronicVerificationItem or initPolicyItem runs.
     */
    protected View eVerificationContainer;
    protected View policyContainer;

    /**
     * Assigned only by the matching init method; the policy checkbox is also the key of its
     * validator in validatorMap.
     */
    protected CheckBox eVerificationCheckBox;
    protected CheckBox policyCheckBox;

    /**
     * Each spinner is assigned from the return value of addSpinnerField in its init method. Its
     * own selection callback reads the field back to find its validator by view id, so the field
     * and the callback have to belong to the same row.
     */
    protected Spinner marketsStaKnowledgeOfMarketsSpinner;
    protected Spinner marketsStaCorrectAboutFXAndCFDSpinner;
    protected Spinner marketsStaLeverageMagnifiesBothGainsAndLossesSpinner;
    protected Spinner marketsStaVolatilityIsWhenSpinner;
    protected Spinner marketsStaMarginCallSpinner;
    protected Spinner marketsStaWhatCanYouDoToAvoidMarginStopSpinner;
    protected Spinner marketsStaWhatDoesCFDItemSpinner;
    protected Spinner marketsStaWhatHappenToThePriceOfAppleItemSpinner;
    protected Spinner marketsStaWhenDoYouGetOwnershipOfAssetSpinner;
    protected Spinner marketsStaWhatIsTheMaximumAmountYouCanOpenSpinner;

    /**
     * Passes everything to the page base class; no rows exist until a subclass calls the init
     * methods.
     */
    public SignUpFinancialKnowledgeViewHolder(Context ctx, View parent, UIEventListener core,
                                              SignUpNextBtnInterface listener) {
        super(ctx, parent, core, listener);
    }

    /**
     * Inflates the electronic-verification row with no parent, attaches it to itemsContainer, and
     * sets the label from a localization key. It then mirrors the checkbox state into the
     * registration model. No validator is registered, so leaving the box unchecked never blocks
     * the page.
     */
    protected void initElectronicVerificationItem(LayoutInflater inflater) {
        eVerificationContainer = inflater.inflate(ResourceIds.signUpElectronicVerificationItem, null);
        TextView textView = (TextView)eVerificationContainer.findViewById(ViewIds.eVerificationLabel);
        textView.setText(getApp().getLocalizationService().getTextForKey("registration_electronic_verification"));
        // This is the checkbox's view id; the lookup below runs after the row has been attached.
        int eVerificationText = ViewIds.eVerificationCheckBox;
        itemsContainer.addView(eVerificationContainer);
        eVerificationCheckBox = (CheckBox)eVerificationContainer.findViewById(eVerificationText);
        // Fires on every toggle in either direction, so the model flag always matches the box,
        // including when the box is unchecked again.
        eVerificationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getDataHolder().getRegistrationModel().setElectronicVerificationEnabled(isChecked);
        });

        // Wires the row's question-mark view to show help text read from string resources.
        addQuestionMarkListener(ViewIds.eVerificationQuestionMark, getContext().getString(StringIds.electronicVerificationHelp));
    }

    /**
     * Builds the "what is true about CFDs" question. getTitleId maps each enum choice to a string
     * resource id through a static map. onItemSelected casts the choice to
     * MarketsStaTrueAboutCFDEnum, so the choice list must hold only values of that enum or the
     * cast throws.
     */
    protected void initMarketsStaCorrectAboutFXAndCFDItem(final LayoutInflater inflater) {
        View laMarketsCorrectAboutFXAndCFD = inflater.inflate(ResourceIds.signUpCorrectAboutFxAndCfdItem,null);

        int laMarketsCorrectAboutFXAndCFDViewId = ViewIds.correctAboutFxAndCfdSpinner;
        int laMarketsCorrectAboutFXAndCFDValidatorId = ViewIds.correctAboutFxAndCfdError;

        MarketsTextFieldUtils.SpinnerSelectCallBack marketsCorrectAboutFXAndCFDSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaCorrectAboutFXAndCFD.MARKETS_STA_CORRECT_ABOUT_CFD.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                // The answer is stored right away, not when the page is submitted, so going back
                // and forth between pages keeps it.
                getDataHolder().getRegistrationModel().setTrueAboutCFD((MarketsStaTrueAboutCFDEnum) item);
                // Clears the "please answer" error as soon as any choice is picked; the validator
                // is found by the spinner's view id.
                validatorMap.get(marketsStaCorrectAboutFXAndCFDSpinner.getId()).clearError();
            }
        };

        // addSpinnerField is given the inflated row, the spinner's id inside it, the choices and
        // the callback, and it returns the spinner that the callback reads.
        marketsStaCorrectAboutFXAndCFDSpinner = addSpinnerField(laMarketsCorrectAboutFXAndCFD,
                laMarketsCorrectAboutFXAndCFDViewId,
                MarketsStaCorrectAboutFXAndCFD.MARKETS_STA_CORRECT_ABOUT_CFD_LIST,
                marketsCorrectAboutFXAndCFDSelectCallBack);

        // Links the spinner to its error view in the row so that page validation can flag an
        // unanswered question.
        addSpinnerFieldValidator(marketsStaCorrectAboutFXAndCFDSpinner, laMarketsCorrectAboutFXAndCFDValidatorId,
                -1);

    }

    /**
     * Same pattern as the other spinner rows, except that this row also sets its label text from
     * the localization key at runtime. The answer goes into setKnowledgeOfMarkets as a
     * MarketsStaKnowledgeOfMarketsEnum.
     */
    protected void initMarketsStaKnowledgeOfMarketsItem(final LayoutInflater inflater) {
        View laMarketsKnowledgeOfMarkets = inflater.inflate(ResourceIds.signUpKnowledgeOfMarketsItem,null);
        TextView marketsKnowledgeOfMarketsLabel = (TextView)laMarketsKnowledgeOfMarkets.findViewById(ViewIds.knowledgeOfMarketsLabel);
        marketsKnowledgeOfMarketsLabel.setText(getApp().getLocalizationService().getTextForKey("registration_knowledge_of_markets"));

        int laMarketsKnowledgeOfMarketsViewId = ViewIds.knowledgeOfMarketsSpinner;
        int laMarketsKnowledgeOfMarketsValidatorId = ViewIds.knowledgeOfMarketsError;

        MarketsTextFieldUtils.SpinnerSelectCallBack knowledgeOfMarketsSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaKnowledgeOfMarkets.MARKETS_STA_KNOWLEDGE_OF_MARKETS.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setKnowledgeOfMarkets((MarketsStaKnowledgeOfMarketsEnum) item);
                validatorMap.get(marketsStaKnowledgeOfMarketsSpinner.getId()).clearError();
            }
        };

        marketsStaKnowledgeOfMarketsSpinner = addSpinnerField(laMarketsKnowledgeOfMarkets,
                laMarketsKnowledgeOfMarketsViewId,
                MarketsStaKnowledgeOfMarkets.MARKETS_STA_KNOWLEDGE_OF_MARKETS_LIST,
                knowledgeOfMarketsSelectCallBack);

        addSpinnerFieldValidator(marketsStaKnowledgeOfMarketsSpinner, laMarketsKnowledgeOfMarketsValidatorId,
                -1);
    }

    /**
     * Leverage-risk question; choices come from the leverage list and are cast to
     * MarketsStaLeverageRisksEnum when stored.
     */
    protected void initMarketsStaLeverageMagnifiesBothGainsAndLossesItem(final LayoutInflater inflater) {
        View laMarketsLeverageMagnifiesBothGainsAndLosses = inflater.inflate(ResourceIds.signUpLeverageRisksItem,null);

        int laMarketsLeverageMagnifiesBothGainsAndLossesViewId = ViewIds.leverageRisksSpinner;
        int laMarketsLeverageMagnifiesBothGainsAndLossesValidatorId = ViewIds.leverageRisksError;

        MarketsTextFieldUtils.SpinnerSelectCallBack leverageMagnifiesBothGainsAndLossesSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaLeverageMagnifiesBothGainsAndLosses.MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setLeverageRisks((MarketsStaLeverageRisksEnum)item);
                validatorMap.get(marketsStaLeverageMagnifiesBothGainsAndLossesSpinner.getId()).clearError();
            }
        };

        marketsStaLeverageMagnifiesBothGainsAndLossesSpinner = addSpinnerField(laMarketsLeverageMagnifiesBothGainsAndLosses,
                laMarketsLeverageMagnifiesBothGainsAndLossesViewId,
                MarketsStaLeverageMagnifiesBothGainsAndLosses.MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES_LIST,
                leverageMagnifiesBothGainsAndLossesSelectCallBack);

        addSpinnerFieldValidator(marketsStaLeverageMagnifiesBothGainsAndLossesSpinner,
                laMarketsLeverageMagnifiesBothGainsAndLossesValidatorId,
                -1);
    }

    /**
     * Volatility question; the answer is stored through setVolatilityMarketFluctuates.
     */
    protected void initMarketsStaVolatilityIsWhenItem(final LayoutInflater inflater) {
        View laMarketsVolatilityIsWhen = inflater.inflate(ResourceIds.signUpVolatilityItem,null);

        int laMarketsVolatilityIsWhenViewId = ViewIds.volatilitySpinner;
        int laMarketsVolatilityIsWhenValidatorId = ViewIds.volatilityError;

        MarketsTextFieldUtils.SpinnerSelectCallBack volatilityIsWhenSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaVolatilityIsWhen.MARKETS_STA_VOLATILITY_IS_WHEN.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setVolatilityMarketFluctuates((MarketsStaVolatilityMarketFluctuatesEnum)item);
                validatorMap.get(marketsStaVolatilityIsWhenSpinner.getId()).clearError();
            }
        };

        marketsStaVolatilityIsWhenSpinner = addSpinnerField(laMarketsVolatilityIsWhen,
                laMarketsVolatilityIsWhenViewId,
                MarketsStaVolatilityIsWhen.MARKETS_STA_VOLATILITY_IS_WHEN_LIST,
                volatilityIsWhenSelectCallBack);

        addSpinnerFieldValidator(marketsStaVolatilityIsWhenSpinner,
                laMarketsVolatilityIsWhenValidatorId,
                -1);
    }

    /**
     * Margin-call question. It uses SpinnerSelectStringCallBack because its static map gives
     * localization keys, not resource ids. The shown text therefore comes from getTitle, and
     * getTitleId supplies no resource id.
     */
    protected void initMarketsStaMarginCallItem(final LayoutInflater inflater) {
        View laMarketsMarginCall = inflater.inflate(ResourceIds.signUpMarginCallItem,null);

        int laMarketsMarginCallViewId = ViewIds.marginCallSpinner;
        int laMarketsMarginCallValidatorId = ViewIds.marginCallError;

        MarketsTextFieldUtils.SpinnerSelectStringCallBack marginCallSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum item) {
                // Each choice's key is resolved through the localization service, so the text
                // follows the app's current localization and not the Android string resources.
                return getApp().getLocalizationService().getTextForKey(
                        MarketsStaMarginCall.MARKETS_STA_MARGIN_CALL.get(item));
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setMarginCall((MarketsStaMarginCallEnum)item);
                validatorMap.get(marketsStaMarginCallSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum item) {
                return -1;
            }
        };

        marketsStaMarginCallSpinner = addSpinnerField(laMarketsMarginCall,
                laMarketsMarginCallViewId,
                MarketsStaMarginCall.MARKETS_STA_MARGIN_CALL_LIST,
                marginCallSelectCallBack);

        addSpinnerFieldValidator(marketsStaMarginCallSpinner,
                laMarketsMarginCallValidatorId,
                -1);
    }

    /**
     * Question about avoiding a margin stop; the answer is stored as a
     * MarketsStaAvoidMarginStopEnum.
     */
    protected void initMarketsStaWhatCanYouDoToAvoidMarginStopItem(final LayoutInflater inflater) {
        View laMarketsWhatCanYouDoToAvoidMarginStop = inflater.inflate(ResourceIds.signUpAvoidMarginStopItem,null);

        int laMarketsWhatCanYouDoToAvoidMarginStopViewId = ViewIds.avoidMarginStopSpinner;
        int laMarketsWhatCanYouDoToAvoidMarginStopValidatorId = ViewIds.avoidMarginStopError;

        MarketsTextFieldUtils.SpinnerSelectCallBack whatCanYouDoToAvoidMarginStopSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaWhatCanYouDoToAvoidMarginStop.MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setAvoidMarginStop((MarketsStaAvoidMarginStopEnum)item);
                validatorMap.get(marketsStaWhatCanYouDoToAvoidMarginStopSpinner.getId()).clearError();
            }
        };

        marketsStaWhatCanYouDoToAvoidMarginStopSpinner = addSpinnerField(laMarketsWhatCanYouDoToAvoidMarginStop,
                laMarketsWhatCanYouDoToAvoidMarginStopViewId,
                MarketsStaWhatCanYouDoToAvoidMarginStop.MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP_LIST,
                whatCanYouDoToAvoidMarginStopSelectCallBack);

        addSpinnerFieldValidator(marketsStaWhatCanYouDoToAvoidMarginStopSpinner,
                laMarketsWhatCanYouDoToAvoidMarginStopValidatorId,
                -1);
    }

    /**
     * Question about what CFD stands for; both the layout and the choices come from the
     * CfdStandFor resources and map.
     */
    protected void initMarketsStaWhatDoesCFDItem(final LayoutInflater inflater) {
        View laMarketsWhatDoesCFD = inflater.inflate(ResourceIds.signUpCfdStandForItem,null);

        int laMarketsWhatDoesCFDViewId = ViewIds.cfdStandForSpinner;
        int laMarketsWhatDoesCFDValidatorId = ViewIds.cfdStandForError;

        MarketsTextFieldUtils.SpinnerSelectCallBack whatDosCFDSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaCfdStandFor.MARKETS_STA_CFD_STAND.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setCfdStandFor((MarketsStaCfdStandForEnum)item);
                validatorMap.get(marketsStaWhatDoesCFDItemSpinner.getId()).clearError();
            }
        };

        marketsStaWhatDoesCFDItemSpinner = addSpinnerField(laMarketsWhatDoesCFD,
                laMarketsWhatDoesCFDViewId,
                MarketsStaCfdStandFor.MARKETS_STA_CFD_STAND_LIST,
                whatDosCFDSelectCallBack);

        addSpinnerFieldValidator(marketsStaWhatDoesCFDItemSpinner,
                laMarketsWhatDoesCFDValidatorId,
                -1);
    }

    /**
     * Question about an Apple price drop; the answer is stored through setPriceAppleDrops.
     */
    protected void initMarketsStaWhatHappenToThePriceOfAppleItem(final LayoutInflater inflater) {
        View laMarketsWhatHappenToThePriceOfApple = inflater.inflate(ResourceIds.signUpPriceAppleDropsItem,null);

        int laMarketsWhatHappenToThePriceOfAppleViewId = ViewIds.priceAppleDropsSpinner;
        int laMarketsWhatHappenToThePriceOfAppleValidatorId = ViewIds.priceAppleDropsError;

        MarketsTextFieldUtils.SpinnerSelectCallBack whatHappenToThePriceOfAppleSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaWhatHappenToYourApple.MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setPriceAppleDrops((MarketsStaPriceAppleDropsEnum) item);
                validatorMap.get(marketsStaWhatHappenToThePriceOfAppleItemSpinner.getId()).clearError();
            }
        };

        marketsStaWhatHappenToThePriceOfAppleItemSpinner = addSpinnerField(laMarketsWhatHappenToThePriceOfApple,
                laMarketsWhatHappenToThePriceOfAppleViewId,
                MarketsStaWhatHappenToYourApple.MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE_LIST,
                whatHappenToThePriceOfAppleSelectCallBack);

        addSpinnerFieldValidator(marketsStaWhatHappenToThePriceOfAppleItemSpinner,
                laMarketsWhatHappenToThePriceOfAppleValidatorId,
                -1);
    }

    /**
     * Question about when ownership of the asset is obtained; it stores a
     * MarketsStaCfdOwnerAssetEnum.
     */
    protected void initMarketsStaWhenDoYouGetOwnershipOfAssetItem(final LayoutInflater inflater) {
        View laMarketsWhenDoYouGetOwnershipOfAsset = inflater.inflate(ResourceIds.signUpCfdOwnerAssetItem,null);

        int laMarketsWhenDoYouGetOwnershipOfAssetViewId = ViewIds.cfdOwnerAssetSpinner;
        int laMarketsWhenDoYouGetOwnershipOfAssetValidatorId = ViewIds.cfdOwnerAssetError;

        MarketsTextFieldUtils.SpinnerSelectCallBack whenDoYouGetOwnershipOfAssetSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaWhenDoYouGetOwnershipOfAsset.MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setCfdOwnerAsset((MarketsStaCfdOwnerAssetEnum)item);
                validatorMap.get(marketsStaWhenDoYouGetOwnershipOfAssetSpinner.getId()).clearError();
            }
        };

        marketsStaWhenDoYouGetOwnershipOfAssetSpinner = addSpinnerField(laMarketsWhenDoYouGetOwnershipOfAsset,
                laMarketsWhenDoYouGetOwnershipOfAssetViewId,
                MarketsStaWhenDoYouGetOwnershipOfAsset.MARKETS_STA_WHEN_DO_YOU_GET_OWNERSHIP_OF_ASSET_LIST,
                whenDoYouGetOwnershipOfAssetSelectCallBack);

        addSpinnerFieldValidator(marketsStaWhenDoYouGetOwnershipOfAssetSpinner,
                laMarketsWhenDoYouGetOwnershipOfAssetValidatorId,
                -1);
    }

    /**
     * Question about the maximum amount that can be opened with leverage; it stores a
     * MarketsStaMaxAmountLeverageEnum.
     */
    protected void initMarketsStaWhatIsTheMaximumAmountYouCanOpenItem(final LayoutInflater inflater) {
        View laMarketsWhatIsTheMaximumAmountYouCanOpen = inflater.inflate(ResourceIds.signUpMaxAmountLeverageItem,null);

        int laMarketsWhatIsTheMaximumAmountYouCanOpenViewId = ViewIds.maxAmountLeverageSpinner;
        int laMarketsWhatIsTheMaximumAmountYouCanOpenValidatorId = ViewIds.maxAmountLeverageError;

        MarketsTextFieldUtils.SpinnerSelectCallBack whatIsTheMaximumAmountYouCanOpenSelectCallBack = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum item) {
                return MarketsStaWhatIsTheMaximumAmountYouCanOpen.MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN.get(item);
            }

            @Override
            public void onItemSelected(BaseEnum item) {
                getDataHolder().getRegistrationModel().setMaxAmountLeverage((MarketsStaMaxAmountLeverageEnum) item);
                validatorMap.get(marketsStaWhatIsTheMaximumAmountYouCanOpenSpinner.getId()).clearError();
            }
        };

        marketsStaWhatIsTheMaximumAmountYouCanOpenSpinner = addSpinnerField(laMarketsWhatIsTheMaximumAmountYouCanOpen,
                laMarketsWhatIsTheMaximumAmountYouCanOpenViewId,
                MarketsStaWhatIsTheMaximumAmountYouCanOpen.MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN_LIST,
                whatIsTheMaximumAmountYouCanOpenSelectCallBack);

        addSpinnerFieldValidator(marketsStaWhatIsTheMaximumAmountYouCanOpenSpinner,
                laMarketsWhatIsTheMaximumAmountYouCanOpenValidatorId,
                -1);
    }

    /**
     * Builds the policy-acceptance row. The accepted flag lives on the data holder itself, not on
     * the registration model. The policy text is shown as HTML with tappable links.
     */
    protected void initPolicyItem(final LayoutInflater inflater) {
        policyContainer = inflater.inflate(ResourceIds.signUpPolicyItem, null);
        int checkboxResId = ViewIds.policyCheckBox;
        int textResId = ViewIds.policyText;
        int errorResId = ViewIds.policyError;

        // The row is attached to the page before its views are bound.
        itemsContainer.addView(policyContainer);
        policyCheckBox = (CheckBox)policyContainer.findViewById(checkboxResId);
        // The flag is written on every toggle. The error is cleared only when the box becomes
        // checked; unchecking leaves any error state to the next validation.
        policyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getDataHolder().setPolicyAccepted(isChecked);
            if (isChecked) {
                // Unlike the spinners, this validator is found by the CheckBox object and not by
                // its view id, matching how addCheckBoxFieldValidator registers it below.
                validatorMap.get(policyCheckBox).clearError();
            }

        });

        TextView textView = (TextView)policyContainer.findViewById(textResId);
        // The localized policy text is parsed as HTML, so any links it contains become clickable
        // spans.
        textView.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
        // Without LinkMovementMethod the links would show but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The error message comes from errorProvider, so an unaccepted policy shows the
        // accept-terms error under the row.
        addCheckBoxFieldValidator(policyCheckBox, errorResId,
                errorProvider.getAcceptTermsError());
    }

    /**
     * Left empty on purpose: concrete pages call the init methods above to choose their rows.
     */
    @Override
    protected void initSignUpStepItems() {}
}
