/*
 * Defines the screen list of the full sign-up flow: four screens (personal, investor, financial,
 * trading experience), each pairing an analytics screen-name string id with a title constant.
 * Setting a sign-up TO rebuilds that list and marks the TO as FULL mode. getViewsCount reports the
 * list size, so the step count follows whatever initScreenItems adds.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpScreenItem;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;

import app.resources.StringIds;

public class FullSignUpDataHolder extends SignUpDataHolder {
    /**
     * String resource ids used as analytics screen names; SignUpScreenItem pairs one with a title
     * constant from the parent.
     */
    public static final int GA_SCREEN_SIGN_UP_PERSONAL_INFO = StringIds.ga_screen_sign_up_personal_info;
    public static final int GA_SCREEN_SIGN_UP_INVESTOR_INFO = StringIds.ga_screen_sign_up_investor_info;
    public static final int GA_SCREEN_SIGN_UP_FINANCIAL_INFO = StringIds.ga_screen_sign_up_financial_info;
    public static final int GA_SCREEN_SIGN_UP_TRADING_EXPERIENCE = StringIds.ga_screen_sign_up_trading_experience;

    public static final int GA_SCREEN_SIGN_UP_FINAL_CONFIRMATION = StringIds.ga_screen_sign_up_final_confirmation;
    public static final int GA_SCREEN_SIGN_UP_TAX_INFORMATION = StringIds.ga_screen_sign_up_tax_information;
    public static final int GA_SCREEN_SIGN_UP_PROFESSIONAL_INFORMATION = StringIds.ga_screen_sign_up_professional_information;
    public static final int GA_SCREEN_SIGN_UP_FINANCIAL_KNOWLEDGE = StringIds.ga_screen_sign_up_financial_knowledge;

    public FullSignUpDataHolder(DXMarketApplication context) {
        super(context);
    }

    @Override
    public int getViewsCount() {
        // FullSignUpNextBtn compares the current step with this count minus one to detect the
        // final screen.
        return signUpScreenItems.size();
    }

    @Override
    public void initScreenItems() {
        // Insertion order fixes each screen's step index; for example, trading experience is added
        // fourth, so it is index 3 and the last step.
        signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_PERSONAL_INFO, SIGN_UP_PERSONAL_INFO_TITLE));
        signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_INVESTOR_INFO, SIGN_UP_INVESTOR_INFO_TITLE));
        signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_FINANCIAL_INFO, SIGN_UP_FINANCIAL_INFO_TITLE));
        signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_TRADING_EXPERIENCE, SIGN_UP_TRADING_EXPERIENCE_TITLE));
    }


    @Override
    public void setSignUpTO(MarketsSignUpTO signUpTO) {
        super.setSignUpTO(signUpTO);
        // The list is cleared before it is refilled, so calling setSignUpTO again does not append
        // a second set of screens.
        clearScreenItems();
        initScreenItems();
        signUpTO.setMode(MarketsSignUpModeEnum.FULL);
    }
}
