/*
 * Drives the make-withdrawal form through UI events. Starting the controller sets it as the
 * live-object listener and fires GetWithdrawalInfoEvent, which the processor turns into a
 * GetWithdrawalInfoAction. A SubmitWithdrawalRequestEvent becomes a SubmitWithdrawalAction. The
 * live-object callbacks show the default indication while data is stale and hide it once inactive.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.GetWithdrawalInfoEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.SubmitWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.WithdrawalAvailableViewHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.WithdrawalNotAvailableViewHolder;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.GetWithdrawalInfoAction;
import com.fenvetro.dxmobile.markets.model.actions.withdrawal.SubmitWithdrawalAction;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

/**
 * The withdrawal form: the withdrawal info is asked for on start and shown by the holder of its
 * case (withdrawal possible or not); a submitted withdrawal is sent, and its answer goes to the
 * listener the form put in the event.
 */
class MakeWithdrawalViewController extends DetailsViewController {

    /**
     * This controller while started, null otherwise, as in the other withdrawal screens.
     */
    private LiveObjectListener listener;

    /**
     * Handles the two withdrawal events here and returns true for each, so onEvent stops at the
     * processor and the base controller never sees them.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(GetWithdrawalInfoEvent event) {
            // Reads the listener field at the moment of the request, so the action gets this
            // controller only while started and null after onStop.
            new GetWithdrawalInfoAction(new AndroidActionData(getContext(), getPerformer()), listener).execute();
            return true;
        }

        // Builds the request from the event alone, not from a data holder: the account id, the
        // method type, the target currency code, and the amount turned into a LongDecimal by
        // LongDecimal.compose.
        @Override
        public boolean process(SubmitWithdrawalRequestEvent event) {
            // Without a method (a pending deposit is paid back) the type stays UNDEFINED.
            new SubmitWithdrawalAction(new AndroidActionData(getContext(), getPerformer()), event.getLoListener())
                    .setAccountId(event.getAccount().getAccountId())
                    .setMethod(event.getMethod() != null ? event.getMethod().getType() : WithdrawalMethodEnum.UNDEFINED)
                    .setCurrency(event.getTargetCurrencyCode())
                    .setAmount(LongDecimal.compose(event.getAmount()))
                    .execute();
            return true;
        }
    };

    /**
     * Shared by getIndicationManager and both live-object callbacks, which check isIndicationShown
     * before showing or hiding.
     */
    private final DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    MakeWithdrawalViewController(Context context) {
        super(context);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.makeWithdrawalLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{
                new WithdrawalAvailableViewHolder(getContext(), view, this),
                new WithdrawalNotAvailableViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The processor goes first; only events it leaves unhandled (processBy returns false)
        // reach the base controller's onEvent.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be set before the info event fires, because that event's handler passes this field
        // to the action; with the order swapped, the first request would carry null.
        listener = this;
        onEvent(new GetWithdrawalInfoEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared so that a later info request is not handed a stopped controller.
        listener = null;
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        // Avoids stacking a second indication when the data goes stale while one is already up.
        if (!indicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }
}
