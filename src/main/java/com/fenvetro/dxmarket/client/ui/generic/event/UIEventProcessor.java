/*
 * Declares one process overload per UI event type, which is what makes the double dispatch in
 * UIEvent work: each event's processBy calls processor.process(this), and the compiler picks the
 * overload from the event's own class. Because the interface has no default methods, a new
 * overload must also be added to every implementing processor, DefaultUIEventProcessor included,
 * before the code compiles. A true result stops FifoUIEventPerformer and FiloUIEventPerformer from
 * offering the event to later listeners.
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
 * One handler per event type of the client framework; each returns true when it handled the
 * event. Vendor processors extend this with their own events.
 */
public interface UIEventProcessor {

    boolean process(AccountsPage.AccountListClickedEvent event);

    boolean process(ActionBarHideEvent event);

    boolean process(ActionBarShowEvent event);

    boolean process(ApplyInstrumentListChangesEvent event);

    /**
     * The ways to close are told apart by the event's fields, not by separate overloads, so this
     * one handler covers all of them.
     */
    boolean process(CloseFragmentEvent event);

    boolean process(ContextMenuRegistrationRequestEvent event);

    boolean process(DataHolderChangedEvent event);

    /**
     * The answer travels in the request itself: ViewController.getDataHolder fires the request and
     * then reads the holder from it, so a handler that answers stores the holder there and returns
     * true.
     */
    boolean process(DataHolderRequest request);

    boolean process(DepositSuccessfulEvent event);

    boolean process(HideIndicationEvent event);

    boolean process(InvalidateOptionsMenuEvent event);

    boolean process(LoginRequestedEvent event);

    boolean process(LogoutRequestedEvent event);

    boolean process(NavigationListClickedEvent event);

    boolean process(OpenPositionDetailsEvent event);

    boolean process(OpenQuotesDetailsEvent event);

    boolean process(OpenQuotesEvent event);

    boolean process(OpenSetupDialogEvent event);

    boolean process(OpenURLEvent event);

    boolean process(OrderEditorFinishEvent event);

    boolean process(QuotesPage.QuotesListClickedEvent event);

    /**
     * The event's getSource is typed as OnBackPressedListener, so a handler can keep the source
     * without a cast.
     */
    boolean process(RegisterBackPressListenerEvent event);

    boolean process(RemoveInstrumentEvent event);

    boolean process(ServerChangeRequestedEvent event);

    boolean process(ShowIndicationEvent event);

    boolean process(StartEditInstrumentsEvent event);

    boolean process(StartManageInstrumentsEvent event);

    /**
     * Gets the listener object that was passed to the event's constructor, in the same way as the
     * register event.
     */
    boolean process(UnregisterBackPressListenerEvent event);

    boolean process(StartTradeEvent event);

    boolean process(ChartViewDataSourceRequestEvent event);

    /**
     * Overloads are resolved at compile time, so an event subclass that does not override
     * processBy lands on its parent's handler.
     */
    boolean process(ChartOrderChangedEvent event);
}
