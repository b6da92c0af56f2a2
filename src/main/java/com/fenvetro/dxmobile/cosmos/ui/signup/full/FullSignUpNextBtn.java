/*
 * Drives the footer button of the full sign-up. It picks a "next" or "finish" click listener and
 * label by comparing the data holder's current step with its last index. Both listeners request a
 * state-machine update on the user info and log an events-hub analytics event with the one-based
 * step number. If a performer has been set, they then fire SignUpNextPressedEvent, whose flag is
 * true only for finish.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpNextPressedEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.StringIds;

public class FullSignUpNextBtn implements SignUpNextBtnInterface {
    private final CosmosApplication application;
    /**
     * Stays null until setUIEventPerformer is called; clicks before that still update state and
     * log analytics but fire no event.
     */
    private UIEventPerformer performer;
    private final SignUpDataHolder dataHolder;

    protected View.OnClickListener nextListener;
    protected View.OnClickListener finishListener;

    public FullSignUpNextBtn(CosmosApplication application, SignUpDataHolder dataHolder) {
        this.application = application;
        this.dataHolder = dataHolder;
        // Listeners are built in the constructor, so they exist before addNextButtonListener can
        // attach them.
        initListeners();
    }

    private void initListeners() {
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoLO.getInstance(application.getRegistry()).requestStateMachineUpdate();

                // The label receives the zero-based step plus one; for example, step 0 is logged
                // as step 1.
                application.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                        application.getString(StringIds.events_hub_sign_up_category),
                        application.getString(StringIds.events_hub_sign_up_action),
                        application.getString(StringIds.events_hub_sign_up_step_label, getDataHolder().getSignUpStep() + 1));
                if (performer != null) {
                    // Inside the anonymous class, this is the click listener, not the
                    // FullSignUpNextBtn, so the event's source is the listener object.
                    performer.fireEvent(new SignUpNextPressedEvent(this, false));
                }
            }
        };

        finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoLO.getInstance(application.getRegistry()).requestStateMachineUpdate();

                application.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                        application.getString(StringIds.events_hub_sign_up_category),
                        application.getString(StringIds.events_hub_sign_up_action),
                        application.getString(StringIds.events_hub_sign_up_step_label, getDataHolder().getSignUpStep() + 1));

                if (performer != null) {
                    performer.fireEvent(new SignUpNextPressedEvent(this, true));
                }
            }
        };
    }


    @Override
    public void addNextButtonListener(View nextBtn) {
        // With four screens, step 3 equals 4 - 1 and gets finishListener. The choice is made once
        // per call, so this must be called again after the step changes.
        if (dataHolder.getSignUpStep() == dataHolder.getViewsCount() - 1) {
            nextBtn.setOnClickListener(finishListener);
        } else {
            nextBtn.setOnClickListener(nextListener);
        }
    }

    @Override
    public SignUpDataHolder getDataHolder() {
        return dataHolder;
    }

    @Override
    public String getFooterButtonTitle() {
        // Uses the same last-step test as addNextButtonListener; the two must stay consistent or
        // the label and the action disagree.
        if (getDataHolder().getSignUpStep() == getDataHolder().getViewsCount() - 1) {
            return application.getString(StringIds.sign_up_finish_button);
        } else {
            return application.getString(StringIds.sign_up_next_button);
        }
    }

    @Override
    public void setUIEventPerformer(UIEventPerformer performer) {
        this.performer = performer;
    }
}
