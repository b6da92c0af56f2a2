package com.fenvetro.dxmobile.cosmos.ui.signup;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder;
import com.fenvetro.dxmobile.cosmos.common.auth.controller.MarketsSignUpDataHolder;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * State of a multi-page sign-up: the pages (screen items), the current page, the score and
 * partner company the server answered with, the company-change confirmation and the risk
 * statement typed on the final confirmation page. Page changes are announced to listeners as
 * "sign_up_page_number_property", content rebuilds as "UpdatePageContentEvent".
 */
public abstract class SignUpDataHolder extends MarketsSignUpDataHolder {

    public static final int SIGN_UP_PERSONAL_INFO_TITLE = R.string.sign_up_title_personal_info;
    public static final int SIGN_UP_INVESTOR_INFO_TITLE = R.string.sign_up_title_investor_info;
    public static final int SIGN_UP_FINANCIAL_INFO_TITLE = R.string.sign_up_title_financial_info;
    public static final int SIGN_UP_TRADING_EXPERIENCE_TITLE = R.string.sign_up_title_trading_experience;
    public static final int SIGN_UP_TAX_INFORMATION_TITLE = R.string.sign_up_title_tax_information;
    public static final int SIGN_UP_PROFESSIONAL_INFORMATION_TITLE = R.string.sign_up_title_professional_information;
    public static final int SIGN_UP_QUIZ_TITLE = R.string.sign_up_title_quiz;
    public static final int SIGN_UP_FINAL_CONFIRMATION_TITLE = R.string.sign_up_title_final_confirmation;
    public static final int GA_SCREEN_SIGN_UP_PERSONAL_INFO = StringIds.ga_screen_sign_up_personal_info;
    /**
     * Whether the full-registration bonus terms were offered ("true"/"false"), as the last
     * sign-up info said.
     */
    public static String FULL_REGISTRATION_BONUS_TERMS_AND_CONDITIONS = "false";

    static final String PAGE_NUMBER_PROPERTY = "sign_up_page_number_property";
    static final String UPDATE_PAGE_CONTENT = "UpdatePageContentEvent";

    /**
     * No initializer: the list is made by clearScreenItems, which may run from the super
     * constructor (through setSignUpTO) before this class's initializers.
     */
    protected List<SignUpScreenItem> signUpScreenItems;
    private MarketsScoreLevelEnum scoreLevel;
    private String partnerCompanyName;
    private boolean companyChanged;
    private boolean companyChangeConfirmed;
    private boolean riskWarningTypeStatementEmpty;
    private String riskWarningTypeStatementText;
    private ValueWrapper<Object> countryValueWrapper;

    public SignUpDataHolder(DXMarketApplication app) {
        super(app);
        if (signUpScreenItems == null) {
            clearScreenItems();
            initScreenItems();
        }
    }

    public abstract int getViewsCount();

    public abstract void initScreenItems();

    public void clearScreenItems() {
        if (signUpScreenItems == null) {
            signUpScreenItems = new ArrayList<>();
        } else {
            signUpScreenItems.clear();
        }
    }

    public SignUpScreenItem getScreenItem(int position) {
        return signUpScreenItems.get(position);
    }

    /**
     * The position of the page with the title; -1 when the flow has no such page.
     */
    public int getScreenItemPosition(int screenTitleId) {
        for (int i = 0; i < signUpScreenItems.size(); i++) {
            if (signUpScreenItems.get(i).getScreenTitleId() == screenTitleId) {
                return i;
            }
        }
        return -1;
    }

    public int getRegistrationSteps() {
        return signUpScreenItems.size();
    }

    public void goToNextSignUpStep() {
        if (signUpStep < getViewsCount() - 1) {
            signUpStep++;
        }
        goToCurrentSignUpStep();
    }

    /**
     * False on the first page, where there is no previous one.
     */
    public boolean goToPreviousSignUpStep() {
        if (signUpStep == 0) {
            return false;
        }
        signUpStep--;
        goToCurrentSignUpStep();
        return true;
    }

    public void goToFirstSignUpStep() {
        signUpStep = 0;
        goToCurrentSignUpStep();
    }

    public void goToCurrentSignUpStep() {
        dataChanged(PAGE_NUMBER_PROPERTY);
    }

    /**
     * Asks the pages to rebuild (e.g. after the company and its texts changed).
     */
    public void updatePageContent() {
        dataChanged(UPDATE_PAGE_CONTENT);
    }

    public void removeValidationListeners(int key) {
        validationContainers.remove(key);
    }

    public void removeValidationListener(int key, FieldValueContainer validationListener) {
        Set<FieldValueContainer> containers = validationContainers.get(key);
        if (containers != null) {
            containers.remove(validationListener);
        }
    }

    public PropertiesDataHolder getProperties() {
        return getApp().getProperties();
    }

    /**
     * The final confirmation page, where the client types the risk statement, is part of the flow
     * when the risk warning and its confirmation are switched on.
     */
    public boolean isRiskWarningFinalConfirmationPageRequired() {
        return getProperties().isFeatureEnabled("full_registration.risk_warning.enabled")
                && getProperties().isFeatureEnabled("full_registration.risk_warning.confirmation_edit.enabled");
    }

    public boolean isRiskWarningTypeStatementEmpty() {
        return riskWarningTypeStatementEmpty;
    }

    public void setRiskWarningTypeStatementEmpty(boolean riskWarningTypeStatementEmpty) {
        this.riskWarningTypeStatementEmpty = riskWarningTypeStatementEmpty;
    }

    public String getRiskWarningTypeStatementText() {
        return riskWarningTypeStatementText == null ? "" : riskWarningTypeStatementText;
    }

    public void setRiskWarningTypeStatementText(String riskWarningTypeStatementText) {
        this.riskWarningTypeStatementText = riskWarningTypeStatementText;
    }

    public MarketsScoreLevelEnum getScoreLevel() {
        return scoreLevel == null ? MarketsScoreLevelEnum.UNDEFINED : scoreLevel;
    }

    public void setScoreLevel(MarketsScoreLevelEnum scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getPartnerCompanyName() {
        return partnerCompanyName == null ? "" : partnerCompanyName;
    }

    public void setPartnerCompanyName(String partnerCompanyName) {
        this.partnerCompanyName = partnerCompanyName;
    }

    public boolean isCompanyChanged() {
        return companyChanged;
    }

    public void setCompanyChanged(boolean companyChanged) {
        this.companyChanged = companyChanged;
    }

    public boolean isCompanyChangeConfirmed() {
        return companyChangeConfirmed;
    }

    public void setCompanyChangeConfirmed(boolean companyChangeConfirmed) {
        this.companyChangeConfirmed = companyChangeConfirmed;
    }

    /**
     * The country the last step was sent with, to tell when it changed.
     */
    public ValueWrapper<Object> getCountryValueWrapper() {
        if (countryValueWrapper == null) {
            countryValueWrapper = new ValueWrapper<>();
        }
        return countryValueWrapper;
    }

    /**
     * Holds a value and tells whether a new one differs from it.
     */
    public static class ValueWrapper<T> {
        private T value;

        /**
         * Stores the value; true when it differs from the one held before.
         */
        public boolean updateValue(T newValue) {
            boolean changed = !Objects.equals(value, newValue);
            value = newValue;
            return changed;
        }
    }
}
