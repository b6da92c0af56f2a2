/*
 * Keeps the partial registration as a single personal-information page, rebuilt each time a TO is
 * set and sent in SHORT mode, plus a flag telling whether its screen is open.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.partial;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpScreenItem;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;

/**
 * The partial registration: a client registered in short asked for the personal data still
 * missing, on one page.
 */
public class PartialSignUpDataHolder extends SignUpDataHolder {

    /**
     * True while the partial registration screen is open.
     */
    private boolean started;

    public PartialSignUpDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public int getViewsCount() {
        // One after setSignUpTO, since initScreenItems adds a single page.
        return signUpScreenItems.size();
    }

    @Override
    public void initScreenItems() {
        // Reuses the full sign-up's personal-info screen constant and title.
        signUpScreenItems.add(new SignUpScreenItem(FullSignUpDataHolder.GA_SCREEN_SIGN_UP_PERSONAL_INFO, SIGN_UP_PERSONAL_INFO_TITLE));
    }

    @Override
    public void setSignUpTO(MarketsSignUpTO signUpTO) {
        super.setSignUpTO(signUpTO);
        // Clearing first keeps repeated calls from stacking pages: two setSignUpTO calls still
        // leave one item, not two.
        clearScreenItems();
        initScreenItems();
        // The mode is set on the given TO after super has stored it.
        signUpTO.setMode(MarketsSignUpModeEnum.SHORT);
    }
}
