/*
 * Gives every UIEventProcessor handler the same body, a call to processDefault with the event, so
 * a subclass overrides only the events it needs and leaves the rest to one fallback. Each event's
 * processBy picks the overload by its own static type, so an event reaches exactly its matching
 * method here. The boolean it returns tells the performer whether to stop delivery.
 */
package com.fenvetro.dxmarket.client.ui.generic.event;

import com.fenvetro.dxmarket.client.ui.order.StartTradeEvent;
import com.fenvetro.dxmarket.client.ui.account.AccountsPage;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LoginRequestedEvent;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LogoutRequestedEvent;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.ServerChangeRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarHideEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarShowEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ContextMenuRegistrationRequestEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.dxmarket.client.ui.generic.event.common.HideIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.InvalidateOptionsMenuEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.OpenURLEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.navigation.event.NavigationListClickedEvent;
import com.fenvetro.dxmarket.client.ui.order.editor.event.OrderEditorFinishEvent;
import com.fenvetro.dxmarket.client.ui.quote.QuotesPage;
import com.fenvetro.dxmarket.client.ui.quote.RemoveInstrumentEvent;
import com.fenvetro.dxmarket.client.ui.quote.details.event.ChartOrderChangedEvent;
import com.fenvetro.dxmarket.client.ui.quote.details.event.ChartViewDataSourceRequestEvent;
import com.fenvetro.dxmarket.client.ui.quote.details.event.OpenSetupDialogEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.ApplyInstrumentListChangesEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenPositionDetailsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesDetailsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.StartEditInstrumentsEvent;
import com.fenvetro.dxmarket.client.ui.quote.event.StartManageInstrumentsEvent;

/**
 * Sends every event to processDefault, which handles none; subclasses override the handlers they
 * need.
 */
public class DefaultUIEventProcessor implements UIEventProcessor {

    /**
     * Returns false, so an event with no overriding handler counts as unhandled, and
     * FifoUIEventPerformer or FiloUIEventPerformer goes on to the next listener. A subclass
     * returning true here would swallow every event it does not handle itself.
     */
    protected boolean processDefault(UIEvent event) {
        return false;
    }

    @Override
    public boolean process(AccountsPage.AccountListClickedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ActionBarHideEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ActionBarShowEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ApplyInstrumentListChangesEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(CloseFragmentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ContextMenuRegistrationRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DataHolderChangedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(DataHolderRequest request) {
        return processDefault(request);
    }

    @Override
    public boolean process(DepositSuccessfulEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(HideIndicationEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(InvalidateOptionsMenuEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(LoginRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(LogoutRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(NavigationListClickedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenPositionDetailsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenQuotesDetailsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenQuotesEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenSetupDialogEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OpenURLEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(OrderEditorFinishEvent event) {
        return processDefault(event);
    }

    /**
     * A nested event class is handled the same way; the nesting changes only how the parameter
     * type is named.
     */
    @Override
    public boolean process(QuotesPage.QuotesListClickedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RegisterBackPressListenerEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(RemoveInstrumentEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ServerChangeRequestedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ShowIndicationEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(StartEditInstrumentsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(StartManageInstrumentsEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(UnregisterBackPressListenerEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ChartViewDataSourceRequestEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(ChartOrderChangedEvent event) {
        return processDefault(event);
    }

    @Override
    public boolean process(StartTradeEvent event) {
        return processDefault(event);
    }
}
