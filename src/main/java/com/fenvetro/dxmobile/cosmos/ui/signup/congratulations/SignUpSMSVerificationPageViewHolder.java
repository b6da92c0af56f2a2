/*
 * Fills in and handles the SMS-verification prompt shown during sign-up. User info is read once
 * when the holder is built, and its SMS bonus configuration decides the description and button
 * texts and, on click, the analytics labels. Clicking the button tracks two analytics events and
 * closes this page. It then asks the user-info live object for a state-machine update and clears
 * the application's state-machine action performer. Finally it flags the SMS data holder to show
 * bonus offers after verification and opens SMS verification.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.sms.CosmosSmsVerificationDataHolder;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.StringIds;
import app.resources.ViewIds;

public class SignUpSMSVerificationPageViewHolder extends SimpleViewHolder {

    private final TextView description;
    private final Button smsVerificationBtn;

    public SignUpSMSVerificationPageViewHolder(Context context, final View view, UIEventListener listener) {
        super(context, view, listener);
        description = (TextView) view.findViewById(ViewIds.smsVerificationDescription);
        smsVerificationBtn = (Button) view.findViewById(ViewIds.smsVerificationButton);
        // The click listener captures this snapshot, so bonus status at click time comes from the
        // data read here and not from a fresh lookup.
        final UserInfoResponse userInfoResponse = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
        updateBonusText(userInfoResponse);
        smsVerificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();

                boolean isBonusActive = BonusUtils.isBonusActive(userInfoResponse.getBonusMap().getBonusConfiguration(), BonusType.SMS_VERIFICATION_BONUS);
                // An active bonus selects the bonus label and the active action; otherwise the
                // no-bonus label and the inactive action are used.
                int label = isBonusActive ? StringIds.smsVerifyBonusLabel : StringIds.smsVerifyNoBonusLabel;
                int grantActionName = isBonusActive ? StringIds.bonusActiveAction : StringIds.bonusInactiveAction;

                // Both events share the same category and action; the first labels the bonus state
                // and the second labels the click itself.
                analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, grantActionName, label);
                analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, isBonusActive ? StringIds.bonusActiveAction : StringIds.bonusInactiveAction, StringIds.smsVerificationClickLabel);

                onEvent(new CloseFragmentEvent(SignUpSMSVerificationPageViewHolder.this, false));
                UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
                // Passing null clears the application's state-machine action performer before SMS
                // verification is opened.
                getApp().setStateMachineActionPerformer(null);
                ((CosmosSmsVerificationDataHolder) getDataHolder(CosmosSmsVerificationDataHolder.class)).setShowBonusOffersAfterPhoneVerification(true);
                onEvent(new OpenSmsVerificationEvent(this));
            }
        });
    }

    private void updateBonusText(UserInfoResponse userInfoResponse) {
        AccountTO account = getApp().getAccount();
        MapTO bonusConfiguration = userInfoResponse.getBonusMap().getBonusConfiguration();
        // The amount is read even when the bonus is inactive, but it reaches the text only when
        // the bonus is active, formatted with the account's currency.
        long bonusAmount = BonusUtils.getBonusAmount(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS);
        String bonusText;
        // Inactive bonus gives the plain description and button text; an active bonus makes both
        // texts embed account.formatCurrency(bonusAmount).
        if (!BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS)) {
            bonusText = getContext().getString(StringIds.smsVerificationDescription);
        } else {
            bonusText = getContext().getString(StringIds.smsVerificationBonusDescription, account.formatCurrency(bonusAmount));
        }
        description.setText(bonusText);

        if (!BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS)) {
            smsVerificationBtn.setText(getContext().getString(StringIds.smsVerificationButton));
        } else {
            smsVerificationBtn.setText(getContext().getString(StringIds.smsVerificationBonusButton, account.formatCurrency(bonusAmount)));
        }
    }


    @Override
    protected CosmosApplication getApp() {
        // Narrows getApp to CosmosApplication so getVendorFactory and
        // setStateMachineActionPerformer are reachable; the cast assumes the running application
        // is a CosmosApplication.
        return (CosmosApplication) super.getApp();
    }
}
