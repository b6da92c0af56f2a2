/*
 * Shows a special-offers screen inside a details view controller and turns deposit requests raised
 * from it into a deposit URL lookup. The fragment supplies the title and builds the inner
 * controller, which inflates the layout, attaches one view holder and routes UI events first to
 * its own processor, then to the base handling. When the URL arrives the fragment is closed and a
 * deposit event carrying that URL and the requested amount is raised. Leaving via the home button
 * or hardware back sends the same analytics event, and stopping the controller clears the trading
 * account id in the deposit amounts data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.view.KeyEvent;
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
import com.fenvetro.dxmobile.cosmos.ui.deposit.SpecialOffersViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

public class CosmosSpecialOffersFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.specialOffersTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new CosmosSpecialOffersController(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is tracked; every item, home included, still goes to the superclass,
        // so navigation is not consumed here.
        if (item.getItemId() == android.R.id.home) {
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.specialOffersEventCategory, StringIds.specialOffersEventAction, StringIds.specialOffersEventLabel, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view has to be focusable and focused to receive key events, or the listener
        // below would never see the back key; this is redone on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware back is tracked the same way as the home button
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.specialOffersEventCategory, StringIds.specialOffersEventAction, StringIds.specialOffersEventLabel, null);
                }
                // Returning false leaves the key unconsumed, so normal back handling still runs;
                // checking only key-up logs one event per press.
                return false;
            }
        });
    }

    private class CosmosSpecialOffersController extends DetailsViewController {

        public CosmosSpecialOffersController(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.specialOffersLayout;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View rootView) {
            return new GenericViewHolder[]{new SpecialOffersViewHolder(getContext(), rootView, this)};
        }

        @Override
        public boolean onEvent(UIEvent event) {
            // The short-circuit means the base handling runs only when the processor returns false
            // for an event.
            return event.processBy(processor) || super.onEvent(event);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Runs on every stop, after the base stop, so the shared holder no longer keeps the
            // trading account id.
            DataHolders.Companion.getDepositAmountsDataHolder(getApp()).clearTradingAccountId();
        }

        private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
            @Override
            public boolean process(DepositUrlRequestEvent event) {
                // Builds the deposit URL action from the requested open amount and bonus-approval
                // flag and executes it; the request is reported handled right away, before any
                // response arrives.
                new CosmosDepositUrlAction(getContext(), getPerformer(), event.getOpenAmount(), event.isBonusApproval(),
                    new IndicationViewController.SimpleIndicationActionListener() {
                        @Override
                        public void dataChanged(final LiveObject origin) {
                            final DepositUrlResponseTO response = (DepositUrlResponseTO) origin.getCurrent();
                            // The fragment close is raised before the deposit event, and both pass
                            // through this controller's onEvent, so the processor sees them first.
                            onEvent(new CloseFragmentEvent(CosmosSpecialOffersFragment.this, true));
                            // Here this is the listener, so it is the listener that becomes the
                            // event's source.
                            onEvent(new DepositRequestedEvent(this, response.getDepositUrl(), event.getOpenAmount()));
                        }
                    }).execute();
                return true;
            }
        };

        @Override
        protected CosmosApplication getApp() {
            // Narrows the base application type; a different application class would fail here
            // with a ClassCastException.
            return (CosmosApplication) super.getApp();
        }
    }
}
