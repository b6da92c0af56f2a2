/*
 * Brand-specific factory for the full sign-up flow. Callers use it to obtain the sign-up data
 * holder, a view holder for each page (personal, financial, professional, trading experience, quiz
 * and tax info), the view pager holder and a company change manager, plus one validation flag. An
 * implementation returns its brand's subclasses, so code working through this interface gets brand
 * behaviour without checking the brand itself.
 */
package com.fenvetro.dxmobile.cosmos.helpers;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpCompanyChangeManager;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpNextBtn;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpViewPagerHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.listeners.SignUpDataSendListener;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;

public interface BrandSignUpDataProvider {
    /**
     * Creates a sign-up data holder bound to the given application.
     */
    FullSignUpDataHolder getFullSignUpDataHolder(
            CosmosApplication app
    );

    /**
     * Supplies the holder's type as a class token, so it can be referred to without creating an
     * instance.
     */
    Class<? extends FullSignUpDataHolder> getFullSignUpDataHolderClass();

    /**
     * Each page factory takes the context, the page's root view, the UI event listener and the
     * button that moves to the next page, and returns the brand's view holder for that page.
     */
    SignUpPageViewHolder getFullSignUpPersonalInfoViewHolder(Context context,
                                                             View rootView,
                                                             UIEventListener eventListener,
                                                             SignUpNextBtnInterface nextBtn);

    SignUpPageViewHolder getFullSignUpFinancialInfoViewHolder(Context context,
                                                              View rootView,
                                                              UIEventListener eventListener,
                                                              SignUpNextBtnInterface nextBtn);

    SignUpPageViewHolder getFullSignUpProfessionalInfoViewHolder(Context context,
                                                                 View rootView,
                                                                 UIEventListener eventListener,
                                                                 SignUpNextBtnInterface nextBtn);

    /**
     * Only this page factory also receives the RegistrationModel.
     */
    SignUpPageViewHolder getFullSignUpTradingExperienceViewHolder(Context context,
                                                                  View rootView,
                                                                  UIEventListener eventListener,
                                                                  SignUpNextBtnInterface nextBtn,
                                                                  RegistrationModel registrationModel);

    SignUpPageViewHolder getFullSignUpQuizViewHolder(Context context,
                                                     View rootView,
                                                     UIEventListener eventListener,
                                                     SignUpNextBtnInterface nextBtn);

    SignUpPageViewHolder getFullSignUpTaxInfoViewHolder(Context context,
                                                        View rootView,
                                                        UIEventListener eventListener,
                                                        SignUpNextBtnInterface nextBtn);

    /**
     * Unlike the page factories, the pager holder takes the concrete FullSignUpNextBtn rather than
     * SignUpNextBtnInterface.
     */
    FullSignUpViewPagerHolder getFullSignUpViewPagerHolder(Context ctx,
                                                           View rootView,
                                                           UIEventListener eventListener,
                                                           FullSignUpNextBtn nextBtn);

    /**
     * Builds the manager from the application, a context, the current sign-up data and a listener
     * for data sends.
     */
    SignUpCompanyChangeManager getSignUpCompanyChangeManager(CosmosApplication application,
                                                             Context context,
                                                             SignUpDataHolder signUpDataHolder,
                                                             SignUpDataSendListener dataSendListener);

    /**
     * Per-brand switch for CRMBO password validation during sign-up.
     */
    boolean isCRMBOPasswordValidationEnabled();
}
