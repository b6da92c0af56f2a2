/*
 * Runs the partial registration on a single personal-information page. Both "next" and "finish"
 * send the sign-up TO with MarketsSignUpAction. When the response has no error, the user info is
 * asked to refresh its state machine and the screen closes. An error text is shown instead, and
 * the screen stays open for correction. The data holder's started flag is true from onStart until
 * onStop.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.partial;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpAction;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpFooterViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpViewController;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpViewPagerHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpNextBtn;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

import app.binding.adapters.DataHolders;

import java.util.List;

/**
 * The partial registration screen: the personal data page of the brand, then the data goes to the
 * server; the screen closes once it is accepted and the user's state is asked again.
 */
public class PartialSignUpViewController extends SignUpViewController {

    public PartialSignUpViewController(Context context) {
        super(context);
    }

    @Override
    protected SignUpDataHolder getDataHolder() {
        return DataHolders.Companion.getPartialSignUpDataHolder(getApp());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set only after the base class has started.
        DataHolders.Companion.getPartialSignUpDataHolder(getApp()).setStarted(true);
        // The view's clear() dropped the pages' validators: the pages are built again, and the
        // pager shows a page once the step is announced.
        getDataHolder().updatePageContent();
        getDataHolder().goToFirstSignUpStep();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared after the base class has stopped.
        DataHolders.Companion.getPartialSignUpDataHolder(getApp()).setStarted(false);
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        // One next-button is shared by the pager's page and the footer, so both act on the same
        // step state.
        final FullSignUpNextBtn nextBtn = new FullSignUpNextBtn(getApp(), getDataHolder());
        // The pager is an anonymous subclass, and an anonymous class cannot declare a constructor,
        // so the instance initializer calls initPages after the superclass constructor has run.
        SignUpViewPagerHolder pager = new SignUpViewPagerHolder(getContext(), root, this) {
            {
                initPages();
            }

            @Override
            protected SignUpDataHolder getDataHolder() {
                return PartialSignUpViewController.this.getDataHolder();
            }

            @Override
            public GenericViewHolder getCurrentHolder(List<View> views, int newPosition) {
                // Every position gets the brand's personal-info holder, whatever its index.
                return getApp().getBrandSignUpDataProvider().getFullSignUpPersonalInfoViewHolder(
                        getContext(), views.get(newPosition), listener, nextBtn);
            }
        };
        return new GenericViewHolder[]{pager, new SignUpFooterViewHolder(getContext(), root, this, nextBtn)};
    }

    @Override
    protected void processSignUpFinishEvent() {
        new MarketsSignUpAction(getContext(), getPerformer(), new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                MarketsSignUpActionResponseTO response = (MarketsSignUpActionResponseTO) liveObject.getCurrent();
                // An empty error text means the server accepted the data.
                if (response.getError().isEmpty()) {
                    // The state refresh is requested before the close, so the next state-machine
                    // step follows from the new data.
                    UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
                    getPerformer().fireEvent(new CloseFragmentEvent(PartialSignUpViewController.this, true));
                } else {
                    // On an error nothing closes; the message is shown and the page stays
                    // editable.
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(response.getError());
                }
            }
        }, getDataHolder().getSignUpTO()).execute();
    }

    @Override
    protected void processSocialSignInEvent(SocialSignUpFinishEvent event) {
        // The partial registration has no social sign-in.
    }

    @Override
    protected void processSignUpNextStepEvent() {
        // With only one page, "next" sends the data just as "finish" does.
        processSignUpFinishEvent();
    }

    @Override
    protected void processSignUpPreviousStepEvent() {
        // goToPreviousSignUpStep returns false when there is no earlier step, and then back closes
        // the screen.
        if (!getDataHolder().goToPreviousSignUpStep()) {
            getPerformer().fireEvent(new CloseFragmentEvent(PartialSignUpViewController.this, true));
        }
    }
}
