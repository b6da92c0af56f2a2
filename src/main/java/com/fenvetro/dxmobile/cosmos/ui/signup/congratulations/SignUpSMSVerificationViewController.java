/*
 * Hosts the SMS-verification page during sign-up and turns the back button into a skip. While
 * started, it is registered as the back-press listener. A back press records a skip analytics
 * event labelled by whether the SMS bonus is active, closes this fragment and requests the deposit
 * screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class SignUpSMSVerificationViewController extends DetailsViewController implements OnBackPressedListener {

    public SignUpSMSVerificationViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.signUpSmsVerificationLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[] {
                new SignUpSMSVerificationPageViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onBackPressed() {
        CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
        // Bonus status is read fresh from the user-info live object at the moment of the back
        // press.
        MapTO bonusConfiguration = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getBonusMap().getBonusConfiguration();

        boolean isBonusActive = BonusUtils.isBonusActive(bonusConfiguration, BonusType.SMS_VERIFICATION_BONUS);
        // An active bonus selects the skip-with-bonus label and the active action; otherwise the
        // plain skip label and the inactive action are used.
        int label = isBonusActive ? StringIds.smsVerificationSkipBonusLabel : StringIds.smsVerificationSkipLabel;
        int grantActionName = isBonusActive ? StringIds.bonusActiveAction : StringIds.bonusInactiveAction;

        analyticsManager.trackEventsHubEvent(StringIds.eventsHubCategory, grantActionName, label);
        onEvent(new CloseFragmentEvent(this, false));

        onEvent(new DepositRequestedEvent(this));
        // Always true, so the back press counts as handled once the user has been sent on to the
        // deposit screen.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering on start and unregistering on stop limit the back-press handling to the time
        // this screen is started.
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
    }

    @Override
    protected CosmosApplication getApp() {
        // The cast lets onBackPressed reach getVendorFactory; it assumes the application is a
        // CosmosApplication.
        return (CosmosApplication) super.getApp();
    }
}
