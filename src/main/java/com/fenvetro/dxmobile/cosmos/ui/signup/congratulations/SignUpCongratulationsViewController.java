/*
 * Hosts a sign-up congratulations screen built from two view holders on one layout, and handles
 * the device back press for it. Progress events show or hide the DEFAULT_P2 indication through the
 * controller's own indication manager, and any other event falls through to the parent controller.
 * The controller registers itself as a back-press listener in onStart and unregisters in onStop,
 * so back presses reach it only between those two calls. A back press records an analytics event,
 * with action and label chosen by the user's bonus-restricted-country flag, and then closes the
 * fragment.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.events.HideProgressEvent;
import com.fenvetro.dxmobile.cosmos.events.ShowProgressEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class SignUpCongratulationsViewController extends DetailsViewController implements OnBackPressedListener {

    /**
     * Each handler returns true, so the event counts as consumed and onEvent does not pass it on
     * to the parent controller.
     */
    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(ShowProgressEvent event) {
            getIndicationManager().showIndication(DefaultIndicationTypes.DEFAULT_P2);
            return true;
        }

        @Override
        public boolean process(HideProgressEvent event) {
            getIndicationManager().hideIndication(DefaultIndicationTypes.DEFAULT_P2);
            return true;
        }
    };

    /**
     * Built once in the constructor and returned by getIndicationManager, so both progress
     * handlers above reach this same instance.
     */
    private final IndicationManager indicationManager;

    SignUpCongratulationsViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.signUpCongratulationsLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View viewRoot) {
        return new GenericViewHolder[]{
            new SignUpCongratulationsHighScoreViewHolder(getContext(), viewRoot, this),
            new SignUpCongratulationsMidScoreViewHolder(getContext(), viewRoot, this)
        };
    }
    @Override
    public boolean onBackPressed() {
        CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
        // True when the user is in a bonus-restricted country, which selects the restricted action
        // and label below; otherwise the regular ones are used.
        boolean eligableForBonus = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().isInBonusRestrictedCountries();
        analyticsManager.trackEventsHubEvent(StringIds.congratulationsBackEvent,
                eligableForBonus ? StringIds.congratulationsBackRestrictedAction : StringIds.congratulationsBackAction,
                eligableForBonus ? StringIds.congratulationsBackRestrictedLabel : StringIds.congratulationsBackLabel);
        // The close event goes through this controller's own onEvent after the analytics call, and
        // returning true reports the press as handled.
        onEvent(new CloseFragmentEvent(this, false));
        return true;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The local processor is tried first, and the parent controller sees the event only when
        // the processor returns false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the registration made in onStart, so back presses are not routed here after the
        // controller stops.
        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
    }

    @Override
    protected CosmosApplication getApp() {
        // The cast assumes the running application is a CosmosApplication and throws
        // ClassCastException otherwise.
        return (CosmosApplication) super.getApp();
    }

}
