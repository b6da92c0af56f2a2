/*
 * Routes the alert screens' UI events through two processors and ties a live quotes list to the
 * screen's lifecycle. onEvent asks the subclass processor first, then the shared one, then
 * DetailsViewController. The shared processor answers quote requests by filling the registry's
 * TradingLO under getQuotesKey, sends alert changes through AlertChangeAction and shows help
 * dialogs. onStart sets listener to this controller, and onStop clears it and detaches the quotes
 * list, so quotes are followed and action results delivered only between those two calls.
 */
package com.fenvetro.dxmobile.cosmos.alerts;

import android.content.Context;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.alerts.events.QuestionMarkDialogEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.RequestQuotesEvent;
import com.fenvetro.dxmobile.cosmos.alerts.events.SubmitAlertEvent;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.markets.model.actions.alerts.AlertChangeAction;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * What the alert screens share: quotes of the instruments shown (a custom trading list of this
 * screen, followed while started), alert changes sent to the server, and help dialogs. Answers
 * reach the view holders through dataChangedImpl while the screen is started.
 */
abstract class AlertsViewController extends DetailsViewController {

    /**
     * This controller while started, null otherwise: actions built after onStop report nowhere.
     */
    protected LiveObjectListener listener;

    /**
     * The trading list this controller listens to: it is set by the first RequestQuotesEvent after
     * a start and reset to null in onStop, so the next start attaches the listener again.
     */
    private TradingLO quotes;

    /**
     * Built by the field initializer, which runs after the superclass constructor, and returned by
     * getIndicationManager for the controller's whole life.
     */
    private final DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    /**
     * Shared handlers, reached through onEvent only when the subclass processor returned false.
     * Each returns true, so an event handled here never falls through to DetailsViewController.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(RequestQuotesEvent event) {
            // Type and instruments are set on every request, even while stopped; only attaching
            // the listener is guarded below.
            TradingLO lo = TradingLO.getInstance(getApp().getRegistry(), getQuotesKey());
            lo.setType(TradingInstrumentsTypeEnum.CUSTOM);
            lo.setInstruments(event.getInstrumentList());
            // Attaches once per start. A second request while quotes is set keeps the existing
            // attachment instead of adding the listener again, and a request while stopped
            // (listener null) attaches nothing.
            if (quotes == null && listener != null) {
                quotes = lo;
                quotes.addLiveObjectListener(listener);
            }
            return true;
        }

        @Override
        public boolean process(SubmitAlertEvent event) {
            // Builds the change request from the event's action type, symbol and alert and runs it
            // at once; the result goes to the same listener the quotes use.
            new AlertChangeAction(new AndroidActionData(getContext(), getPerformer()), listener)
                    .addAction(event.getActionType())
                    .addSymbol(event.getSymbol())
                    .addAlert(event.getAlertTO())
                    .execute();
            return true;
        }

        @Override
        public boolean process(QuestionMarkDialogEvent event) {
            // When displays are not allowed, the dialog is skipped but the event still counts as
            // handled.
            if (MessageDisplayer.isDisplayAllowed(getContext())) {
                DialogBuilder builder = getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder();
                // A title id of 0 leaves the builder's title unset.
                if (event.getTitle() != 0) {
                    builder.setTitle(event.getTitle());
                }
                builder.setMessage(event.getDescription()).setDefaultPositiveButton().build().show();
            }
            return true;
        }
    };

    AlertsViewController(Context context) {
        super(context);
    }

    /**
     * The key of this screen's trading list in the registry.
     */
    protected abstract String getQuotesKey();

    /**
     * The screen's own handlers, asked before the shared ones.
     */
    protected abstract UIEventProcessor getProcessor();

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuit order: screen handlers come first, so a subclass can take over any shared
        // event. An event whose processBy returns false for both processors goes to
        // DetailsViewController.
        return event.processBy(getProcessor()) || event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        // listener is set after the base start, so subclass code that runs after super.onStart
        // sees it non-null; InstrumentAlertsViewController relies on this for its first request.
        super.onStart();
        listener = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing this is the same as removing listener, which has been this since onStart.
        // Nulling quotes lets the next start attach again.
        if (quotes != null) {
            quotes.removeLiveObjectListener(this);
            quotes = null;
        }
        listener = null;
    }
}
