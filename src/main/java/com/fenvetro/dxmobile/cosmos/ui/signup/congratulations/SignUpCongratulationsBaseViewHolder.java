/*
 * Template for a post-sign-up congratulations screen. The constructor reads the user info and,
 * only when the subclass's viewHolderEnabled accepts it, replaces the shared container's content
 * with the subclass layout, lets the subclass fill it and sets up the submit button. A submit
 * click sends three analytics events and then either switches the trading account, when the shared
 * switch-account holder requires it, or shows progress, updates the after-registration state and,
 * on the state change, hides progress, closes the fragment and opens the after-registration page.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.ChangeStateListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.dataholders.SwitchAccountDataHolder;
import com.fenvetro.dxmobile.cosmos.events.HideProgressEvent;
import com.fenvetro.dxmobile.cosmos.events.ShowProgressEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpUtils;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.ViewIds;
import app.resources.StringIds;

public abstract class SignUpCongratulationsBaseViewHolder extends SimpleViewHolder {
    private Button submitButton;
    protected ViewGroup container;

    SignUpCongratulationsBaseViewHolder(final Context context, final View parent, final UIEventListener listener) {
        super(context, parent, listener);

        // Subclass methods run from this constructor, before subclass field initializers; fields
        // they assign must have no initializer, or it would overwrite their values.
        UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
        UserInfoResponse userInfo = userInfoLO.getUserInfo();

        // When disabled, submitButton and container stay null and the shared container is left
        // untouched for the other variant.
        if (viewHolderEnabled(userInfo)) {
            submitButton = parent.findViewById(ViewIds.congratulationsSubmitButton);
            container = parent.findViewById(ViewIds.congratulationsContainer);
            // Clearing first leaves exactly one variant layout in the container.
            container.removeAllViews();
            LayoutInflater.from(getContext()).inflate(getLayoutId(), container);
            initLayout(userInfo);
            initSubmitButton(userInfo);
        }
    }

    private void goToAfterRegistrationScreen() {
        onEvent(new ShowProgressEvent(SignUpCongratulationsBaseViewHolder.this));
        SignUpUtils.updateAfterRegistrationState(SignUpCongratulationsBaseViewHolder.this, getApp(), getPerformer(), new ChangeStateListener() {
            @Override
            public void onStateChanged(String newState) {
                onEvent(new HideProgressEvent(this));
                onEvent(new CloseFragmentEvent(SignUpCongratulationsBaseViewHolder.this, false));
                SignUpUtils.openAfterRegistrationPage(this, getApp(), getPerformer());
            }
        });
    }

    private void initSubmitButton(final UserInfoResponse userInfo) {
        // The click uses the user info read at construction, not a later one.
        submitButton.setOnClickListener(v -> handleSubmitBtnClick(userInfo));

        int titleId = getSubmitButtonTextId();
        submitButton.setText(titleId);
    }

    private void sendSubmitEvent() {
        CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();

        analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.submitEventName, StringIds.submitEventValue);
        analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.submitSecondEventName, StringIds.submitEventValue);
        analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.submitSecondEventName, StringIds.submitSecondEventValue);
    }

    private void switchAccount(SwitchAccountDataHolder switchAccountDataHolder) {
        // The fragment is closed first, then the server-requested account id is stored in the
        // login info before the forced switch to REAL is requested.
        onEvent(new CloseFragmentEvent(SignUpCongratulationsBaseViewHolder.this, false));
        getApp().getLoginInfo().setTradingAccountId(switchAccountDataHolder.getTradingAccountIdRequestedByServer());
        onEvent(new SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.REAL, true));
    }

    ///////////// Template methods /////////////
    protected abstract boolean viewHolderEnabled(UserInfoResponse userInfo);

    protected abstract int getLayoutId();

    protected abstract void initLayout(UserInfoResponse userInfo);

    protected abstract int getSubmitButtonTextId();

    protected void handleSubmitBtnClick(UserInfoResponse userInfo) {
        sendSubmitEvent();
        SwitchAccountDataHolder switchAccountDataHolder = getApp().getSharedDataHolder(SwitchAccountDataHolder.class);

        // The switch-account check decides the path only after the analytics events have been
        // sent.
        if (switchAccountDataHolder.isSwitchAccountRequired()) {
            switchAccount(switchAccountDataHolder);
        } else {
            goToAfterRegistrationScreen();
        }
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }
}
