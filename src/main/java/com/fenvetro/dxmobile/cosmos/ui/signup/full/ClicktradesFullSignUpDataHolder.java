/*
 * Builds the ordered list of screens for the full sign-up flow: personal info, tax, professional,
 * financial, the quiz screen (tagged as investor info) and, when the risk warning final
 * confirmation page is required, a final confirmation screen. Position in this list is what
 * getScreenItemPosition reports, so the order of the adds sets each step's number.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpScreenItem;

public class ClicktradesFullSignUpDataHolder extends FullSignUpDataHolder {

	public ClicktradesFullSignUpDataHolder(DXMarketApplication app) {
		super(app);
	}

	@Override
	public void initScreenItems() {
		signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_PERSONAL_INFO, SignUpDataHolder.SIGN_UP_PERSONAL_INFO_TITLE));
		signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_TAX_INFORMATION, SignUpDataHolder.SIGN_UP_TAX_INFORMATION_TITLE));
		signUpScreenItems
				.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_PROFESSIONAL_INFORMATION, SignUpDataHolder.SIGN_UP_PROFESSIONAL_INFORMATION_TITLE));
		signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_FINANCIAL_INFO, SignUpDataHolder.SIGN_UP_FINANCIAL_INFO_TITLE));
		signUpScreenItems.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_INVESTOR_INFO, SignUpDataHolder.SIGN_UP_QUIZ_TITLE));
		// Without the confirmation screen, false is passed to setRiskWarningTypeStatementEmpty
		// instead, so the flow ends at the quiz screen.
		if (isRiskWarningFinalConfirmationPageRequired()) {
			signUpScreenItems
					.add(new SignUpScreenItem(GA_SCREEN_SIGN_UP_FINAL_CONFIRMATION, SignUpDataHolder.SIGN_UP_FINAL_CONFIRMATION_TITLE));
		} else {
			setRiskWarningTypeStatementEmpty(false);
		}
	}
}
