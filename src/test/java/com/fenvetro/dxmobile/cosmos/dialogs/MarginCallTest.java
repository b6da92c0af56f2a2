package com.fenvetro.dxmobile.cosmos.dialogs;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.koin.java.KoinJavaComponent.get;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowMCPopupEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import accountswitch.OrderDataManager;
import app.binding.adapters.PerformanceTracker;
import app.order.OrderViewModel;
import app.repository.AccountApi;
import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.order.BaseOrderFragment;

/**
 * The margin-call popup, shown on the main screen when the stand-in starts a margin call, and
 * again from the margin-call banner.
 */
@RunWith(AppTestRunner.class)
public class MarginCallTest {
    private TradingServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMarginCallShowsItsPopupUntilTheUserAnswers() throws Exception {
        server = SignedIn.standIn();
        CosmosMainActivity main = SignedIn.mainScreen("investor@example.com", "investor-pass");
        CosmosApplication app = (CosmosApplication) main.getApplication();
        // A sell of EUR/USD from the order ticket.
        OrderDataManager orders = get(OrderDataManager.class);
        orders.startNewOrder("EURUSD", "EUR/USD", false, null, null, false, false);
        OrderViewModel ticket = new OrderViewModel(app, get(AccountApi.class), orders, get(PerformanceTracker.class),
            BaseOrderFragment.ChartType.DEFAULT);
        AppTestRunner.await(() -> ticket.getQuoteInfoLive().getValue() != null);
        ticket.getSizeController().onQuantityStep(true);
        AppTestRunner.await(() -> Boolean.TRUE.equals(ticket.getOrderValid().getValue()));
        assertTrue(ticket.submitOrder());
        SignedIn.runUntil(a -> PositionsLO.getInstance(app.getRegistry()).getPositions().getPositions().size() == 1, Duration.ofSeconds(10));

        // The market jumps against the position: the equity falls below the maintenance margin.
        server.movePrice("EURUSD", 4);
        String title = main.getString(R.string.Margin_Call_Your_Current_Equity, "");
        SignedIn.runUntil(a -> marginCallShown(title), Duration.ofSeconds(15));
        Dialog popup = ShadowDialog.getLatestDialog();
        AccountTO account = app.getAccount();
        assertTrue(SignedIn.texts(popup.getWindow().getDecorView())
            .contains(main.getString(R.string.Margin_Call_Your_Current_Equity, account.formatCurrency(account.getEquity()))));
        // It waits for the user (its countdown is the grace period's, not a second).
        SignedIn.runUntil(a -> false, Duration.ofSeconds(3));
        assertTrue(popup.isShowing());

        // Cancelled, it opens again from the margin-call banner, still counting the grace period.
        ((AlertDialog) popup).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.runUntil(a -> !popup.isShowing(), Duration.ofSeconds(5));
        main.onEvent(new ShowMCPopupEvent(main));
        SignedIn.runUntil(a -> false, Duration.ofSeconds(3));
        assertTrue(marginCallShown(title));
        assertNotSame(popup, ShadowDialog.getLatestDialog());
    }

    private static boolean marginCallShown(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
            && SignedIn.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(title));
    }
}
