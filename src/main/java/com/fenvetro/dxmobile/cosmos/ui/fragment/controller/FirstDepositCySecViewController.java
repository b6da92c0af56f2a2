/*
 * Controller for the first-deposit details screen that asks for the account's leverage when it
 * starts and shows the response in its single view holder. onStart stores the controller as the
 * live-object listener and then sends a LeverageRequestEvent through onEvent. The anonymous
 * processor handles that event by running a LeverageAction that reports back to the stored
 * listener, and leverage responses then arrive through dataChanged. A loading indication is shown
 * while data is not up to date and hidden when the object goes inactive. onStop clears the
 * listener and the trading account id held for deposit amounts.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment.controller;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.deposit.FirstDepositCySecViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

import app.binding.adapters.DataHolders;

public class FirstDepositCySecViewController extends DetailsViewController {

    private final IndicationManager mIndicationManager;
    /**
     * Overrides only the leverage-request case of the default processor; returning true marks the
     * event as handled, so the base controller never sees it.
     */
    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(LeverageRequestEvent event) {
            // The listener is read from the field when the event is processed, so a request
            // handled after onStop passes null instead of this controller.
            new LeverageAction(getContext(), getPerformer(), liveObjectListener, event.getLeverageRatio()).execute();
            return true;
        }
    };

    /**
     * Set to this controller in onStart and reset to null in onStop.
     */
    private LiveObjectListener liveObjectListener;

    public FirstDepositCySecViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Hides only when an indication is visible, so repeated inactive callbacks do not hide it
        // twice.
        if (mIndicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        // Shows only when nothing is visible yet, so repeated not-up-to-date callbacks do not
        // stack indications.
        if (!mIndicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    @Override
    public void dataChanged(LiveObject liveObject) {
        Object current = liveObject.getCurrent();
        // Only leverage responses are pushed into the view holders; other payloads go straight to
        // the base handling below.
        if (current instanceof LeverageResponseTO) {
            LeverageResponseTO leverageResponseTO = (LeverageResponseTO)current;
            for (GenericViewHolder each: getViewHolders()) {
                each.setDataFromObject(leverageResponseTO);
            }
        }
        super.dataChanged(liveObject);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }

    @Override
    protected CosmosApplication getApp() { return (CosmosApplication) super.getApp(); }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[] {
                new FirstDepositCySecViewHolder(getContext(), view, this)
        };
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.first_deposit_cysec;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuits, so the base controller handles the event only when the local processor
        // returns false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be set before the request below, otherwise the LeverageAction would be created with
        // a null listener.
        liveObjectListener = this;
        onEvent(new LeverageRequestEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
        // Clears the trading account id on every stop, so it does not carry over into the next
        // screen that reads the deposit amounts.
        DataHolders.Companion.getDepositAmountsDataHolder(getApp()).clearTradingAccountId();
    }
}
