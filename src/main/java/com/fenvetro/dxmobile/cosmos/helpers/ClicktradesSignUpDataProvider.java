/*
 * Supplies the Clicktrades brand's objects for the full sign-up flow. It overrides the data
 * holder, the holder's class and all six page view holder factories, so each returns a Clicktrades
 * subclass. It also turns CRMBO password validation on. The view pager holder and the company
 * change manager are not overridden here, so they come from BaseSignUpDataProvider.
 */
package com.fenvetro.dxmobile.cosmos.helpers;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.helpers.impl.BaseSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.ui.signup.NewSignUpTradingExperienceViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpFinancialInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpFinancialInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpPersonalInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpProfessionalInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpQuizViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpTaxInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.ClicktradesFullSignUpTradingExperienceViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpPersonalInfoViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpTaxInfoViewHolder;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;

public class ClicktradesSignUpDataProvider extends BaseSignUpDataProvider {

    @Override
    public FullSignUpDataHolder getFullSignUpDataHolder(CosmosApplication app) {
        // A new holder is created on every call; nothing is cached here.
        return new ClicktradesFullSignUpDataHolder(app);
    }

    @Override
    public Class getFullSignUpDataHolderClass() {
        return ClicktradesFullSignUpDataHolder.class;
    }

    @Override
    public SignUpPageViewHolder getFullSignUpProfessionalInfoViewHolder(Context context,
                                                                        View rootView,
                                                                        UIEventListener eventListener,
                                                                        SignUpNextBtnInterface nextBtn) {
        return new ClicktradesFullSignUpProfessionalInfoViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public SignUpFinancialInfoViewHolder getFullSignUpFinancialInfoViewHolder(Context context,
                                                                              View rootView,
                                                                              UIEventListener eventListener,
                                                                              SignUpNextBtnInterface nextBtn) {
        return new ClicktradesFullSignUpFinancialInfoViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public FullSignUpPersonalInfoViewHolder getFullSignUpPersonalInfoViewHolder(Context context,
                                                                                View rootView,
                                                                                UIEventListener eventListener,
                                                                                SignUpNextBtnInterface nextBtn) {
        return new ClicktradesFullSignUpPersonalInfoViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public ClicktradesFullSignUpQuizViewHolder getFullSignUpQuizViewHolder(Context context,
                                                                           View rootView,
                                                                           UIEventListener eventListener,
                                                                           SignUpNextBtnInterface nextBtn) {
        return new ClicktradesFullSignUpQuizViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public FullSignUpTaxInfoViewHolder getFullSignUpTaxInfoViewHolder(Context context,
                                                                      View rootView,
                                                                      UIEventListener eventListener,
                                                                      SignUpNextBtnInterface nextBtn) {
        return new ClicktradesFullSignUpTaxInfoViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public NewSignUpTradingExperienceViewHolder getFullSignUpTradingExperienceViewHolder(Context context,
                                                                                         View rootView,
                                                                                         UIEventListener eventListener,
                                                                                         SignUpNextBtnInterface nextBtn,
                                                                                         RegistrationModel registrationModel) {
        return new ClicktradesFullSignUpTradingExperienceViewHolder(context, rootView, eventListener, nextBtn);
    }

    @Override
    public boolean isCRMBOPasswordValidationEnabled() {
        // A constant true, so CRMBO password validation is always enabled for this brand
        // regardless of any other state.
        return true;
    }
}
