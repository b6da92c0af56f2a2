/*
 * Runs the first-deposit screen and turns a deposit URL request into a closed screen plus a
 * DepositRequestedEvent. The inner controller sends each UI event to its processor first and
 * passes it to super.onEvent only when the processor declines. For a DepositUrlRequestEvent the
 * processor logs an add-funds analytics event and then either closes the screen at once or first
 * fetches a deposit URL through CosmosDepositUrlAction. The fragment also records open and close
 * analytics events, and its title depends on the shared deposit bonus data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.deposit.CosmosDepositUrlAction;
import com.fenvetro.dxmobile.cosmos.ui.deposit.FirstDepositViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;

import app.inject.InjectKt;

import kotlin.Lazy;

public class CosmosFirstDepositFragment extends ViewControllerFragment {

    /**
     * Resolved lazily, and first read when newViewHolders hands the tracker to the view holder.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    private class FirstDepositViewController extends DetailsViewController {

        public FirstDepositViewController(Context context) {
            super(context);
        }

        private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
            @Override
            public boolean process(final DepositUrlRequestEvent event) {
                // Logged before branching, so every request is recorded whichever path follows.
                logFirebaseAddFundsEvent(event.getOpenAmount());
                // Example: with the flag on and an empty or null amount, the screen closes and a
                // request without a URL is fired. With the flag on and amount "100", or with the
                // flag off, the URL is fetched first.
                if (
                    getApp().getProperties().isFeatureEnabled("deposit.other.specify.amount.dialog.enabled")
                    && TextUtils.isEmpty(event.getOpenAmount())) {
                    onEvent(new CloseFragmentEvent(CosmosFirstDepositFragment.this, true));
                    onEvent(new DepositRequestedEvent(this));
                } else {
                    // The listener only reacts to delivered data, so nothing closes until the URL
                    // response arrives.
                    new CosmosDepositUrlAction(getContext(), getPerformer(), event.getOpenAmount(), event.isBonusApproval(), event.getTradingAccountId(),
                            new IndicationViewController.SimpleIndicationActionListener() {
                                @Override
                                public void dataChanged(LiveObject liveObject) {
                                    DepositUrlResponseTO deposit = (DepositUrlResponseTO)liveObject.getCurrent();
                                    // Closes first, then fires the request carrying the returned
                                    // URL together with the amount the user opened with.
                                    onEvent(new CloseFragmentEvent(CosmosFirstDepositFragment.this, true));
                                    onEvent(new DepositRequestedEvent(this, deposit.getDepositUrl(), event.getOpenAmount()));
                                }
                            }).execute();
                }
                // Returns true on both paths, so this event never reaches super.onEvent.
                return true;
            }
        };

        @Override
        protected int getLayoutId() {
            return ResourceIds.firstDepositLayout;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View view) {
            return new GenericViewHolder[] {
                new FirstDepositViewHolder(getContext(), view, this, analyticsManager.getValue()),
            };
        }

        @Override
        public boolean onEvent(UIEvent event) {
            // Short-circuits: super.onEvent runs only when the processor returns false.
            return event.processBy(processor) || super.onEvent(event);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Clears the trading account id from the shared deposit amounts holder whenever this
            // controller stops.
            DataHolders.Companion.getDepositAmountsDataHolder(getApp()).clearTradingAccountId();
        }

        @Override
        protected CosmosApplication getApp() {
            return (CosmosApplication) super.getApp();
        }

    }

    @Override
    protected int getActionBarTitleId() {
        // Example: two pending bonuses give the with-bonus title, while an empty list gives the
        // plain first-deposit title.
        return DataHolders.Companion.getDepositBonusDataHolder(getApp()).getDepositBonusesList().size() > 0 ? StringIds.depositWithBonusTitle : StringIds.firstDepositTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new FirstDepositViewController(getActivity());
    }

    @Override
    public void onBeforeFragmentClose() {
        // Records the close event. It runs on the home button and wherever the base fragment calls
        // it before closing.
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubFirstDeposit, StringIds.eventsHubClose);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home tracks the close and then falls through, so the base handling still runs and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBeforeFragmentClose();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every onStart, so returning to the screen records another open event.
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubFirstDeposit, StringIds.eventsHubOpen);

    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    private void logFirebaseAddFundsEvent(String openAmount) {

        // A null or empty amount is replaced by the default deposit amount string from resources,
        // so the event always has a value.
        openAmount = TextUtils.isEmpty(openAmount) ? getContext().getString(StringIds.defaultDepositAmount) : openAmount;

        // A NullPointerException anywhere in building or sending the event is logged and
        // swallowed, so the deposit request continues.
        try {
            getApp().getVendorFactory().getAnalyticsManager().getFirebaseAnalyticsBuilder()
                    .withName(StringIds.addFundsEventName)
                    .withParam("value", openAmount)
                    .withParam("currency", getApp().getAccount().getCurrencyCode()).logEvent();
        } catch (NullPointerException e) {
            Log.e(getClass().getName(), "Firebase deposit Event send Error", e);
        }
    }

}
