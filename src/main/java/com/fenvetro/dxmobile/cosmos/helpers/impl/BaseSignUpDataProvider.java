/*
 * Gives every brand provider a default full sign-up pager holder and a default company change
 * manager. Each is built new from the arguments the caller passes. Subclasses may override either
 * method and must still implement the rest of BrandSignUpDataProvider.
 */
package com.fenvetro.dxmobile.cosmos.helpers.impl;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.helpers.BrandSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpCompanyChangeManager;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpNextBtn;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpViewPagerHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.listeners.SignUpDataSendListener;

/**
 * The parts of the full sign-up all brands share: the pager and the company change manager.
 * Brands supply the data holder and the pages.
 */
public abstract class BaseSignUpDataProvider implements BrandSignUpDataProvider {

    @Override
    public FullSignUpViewPagerHolder getFullSignUpViewPagerHolder(Context ctx, View rootView, UIEventListener eventListener,
                                                                  FullSignUpNextBtn nextBtn) {
        // Creates a new holder on each call and caches nothing, so the caller must keep the
        // instance it receives.
        return new FullSignUpViewPagerHolder(ctx, rootView, eventListener, nextBtn);
    }

    @Override
    public SignUpCompanyChangeManager getSignUpCompanyChangeManager(CosmosApplication application, Context context,
                                                                    SignUpDataHolder signUpDataHolder,
                                                                    SignUpDataSendListener dataSendListener) {
        // Passes the sign-up data holder and the send listener straight to a new manager; calls
        // never share a manager.
        return new SignUpCompanyChangeManager(application, context, signUpDataHolder, dataSendListener);
    }
}
