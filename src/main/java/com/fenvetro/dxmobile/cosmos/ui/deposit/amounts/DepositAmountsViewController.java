/*
 * Screen controller for the deposit amounts view. It builds a single view holder, and on start it
 * raises a LeverageRequestEvent that its own processor turns into a LeverageAction. That action
 * uses the controller as its live object listener. The listener callbacks toggle the default
 * loading indication: shown when data is not up to date, hidden when the live object goes
 * inactive. On stop it drops the listener and clears the data holder's trading account id, so
 * later lookups fall back to the current account.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.amounts;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class DepositAmountsViewController extends DetailsViewController {

    /**
     * Set to this in onStart and to null in onStop; process hands whatever it holds at that moment
     * to the LeverageAction.
     */
    private LiveObjectListener liveObjectListener;

    private final IndicationManager mIndicationManager;

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // The checks keep the indication from being hidden or shown twice in a row.
        if (mIndicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        if (!mIndicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    public DepositAmountsViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.deposit_amounts_holder;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        // The controller serves as both the UI event listener and the indication data provider for
        // the holder.
        return new GenericViewHolder[]{ new DepositAmountsViewHolder(getContext(), root, this, this) };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The local processor sees each event first, and only events it does not handle reach the
        // base class.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        liveObjectListener = this;
        // The request is routed through onEvent so that the processor below builds the
        // LeverageAction, after liveObjectListener has been set.
        onEvent(new LeverageRequestEvent(this, 0));
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
        // Resetting the account id means the next visit resolves options for the current account
        // unless a new id is set.
        DataHolders.Companion.getDepositAmountsDataHolder(getApp()).clearTradingAccountId();
    }

    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(LeverageRequestEvent event) {
            new LeverageAction(DepositAmountsViewController.this.getContext(),
                    DepositAmountsViewController.this.getPerformer(), liveObjectListener,
                    event.getLeverageRatio()).execute();
            // Returning true marks the event handled, so super.onEvent never receives it.
            return true;
        }
    };

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }
}
