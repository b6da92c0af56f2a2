package trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.clicktrades.standin.server.Book;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.mobtr.api.LongDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

import accountswitch.OrderDataManager;

import app.databinding.FragmentOrderDetailsBinding;
import app.databinding.InstrumentItemBinding;
import app.databinding.OrderItemsBinding;
import app.databinding.OrderTicketBinding;
import app.databinding.SettingsBinding;
import app.repository.AccountApi;
import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.R;
import ua.gartevan.cosmos.ui.order.create.OrderFragment;
import ua.gartevan.cosmos.ui.order.details.OrderDetailsFragment;
import ua.gartevan.cosmos.ui.order.warning.OrderRiskWarningFragment;

/** The order ticket, opened with a home list row's Buy: a market order, a limit order, the details. */
@RunWith(AppTestRunner.class)
public class OrderTicketTest {
    /**
     * Shared by every test and its setup; stopped after each test.
     */
    private MainScreen screen;
    private Book book;
    /**
     * Name text of the row whose Buy opened the ticket; positions are matched by their "symbol +
     * space" prefix.
     */
    private String symbol;
    /**
     * The open ticket's binding, looked up as a SettingsBinding; its orderItemsContainer holds the
     * quantity, price and submit sections.
     */
    private SettingsBinding ticket;

    /** Signs in and taps Buy on the home tab's first instrument row; the ticket shows its prices. */
    @Before
    public void openTheTicket() throws Exception {
        screen = new MainScreen();
        book = new Book(screen.server, "trader@example.com");
        // The home list fills asynchronously, so the row is awaited before it is read.
        MainScreen.until("an instrument row", () -> screen.binding(InstrumentItemBinding.class) != null);
        InstrumentItemBinding row = screen.binding(InstrumentItemBinding.class);
        // The symbol is read before the tap, while the row is still the one on screen.
        symbol = row.nameText.getText().toString();
        screen.tap(row.buyButton);
        MainScreen.until("the ticket", () -> screen.fragment(OrderFragment.class) != null);
        // Looked up only once the OrderFragment exists, so the binding found belongs to the
        // ticket.
        ticket = screen.binding(SettingsBinding.class);
        // A non-empty first price button marks that quotes have reached the ticket.
        MainScreen.until("the ticket's prices", () -> ticket.orderItemsContainer.orderSellBuySection.firstButton.getText().length() > 0);
        // The editor's first answer gives the size's step (the + before it steps from nothing).
        OrderDataManager orders = KoinJavaComponent.get(OrderDataManager.class);
        // The model must exist and its quantity increment must no longer be NaN.
        MainScreen.until("the editor's answer", () -> orders.getOrderEditorModel() != null
                && !LongDecimal.isNaN(orders.getOrderEditorModel().getQuantityIncrement()));
    }

    @After
    public void stop() {
        // Runs after every test, pass or fail, so each test's setup builds its own screen.
        screen.stop();
    }

    @Test
    public void aMarketOrderOpensAPosition() throws Exception {
        OrderItemsBinding order = ticket.orderItemsContainer;
        // One press adds one quantity step to the empty size.
        MainScreen.press(order.orderQuantitySection.increaseButton);
        // Submit stays disabled until the order has been checked; tapping earlier would do
        // nothing.
        MainScreen.until("the order checked", () -> order.submitButton.isEnabled());
        screen.tap(order.submitButton);
        // Exactly one position means the single order was filled once.
        MainScreen.until("the position", () -> book.positions().size() == 1);
        // The failure message carries the whole position list.
        assertTrue(book.positions().toString(), book.positions().get(0).startsWith(symbol + " "));
        // The ticket closes once the order is placed.
        MainScreen.until("the ticket closed", () -> screen.fragment(OrderFragment.class) == null);
    }

    @Test
    public void anAccountThatMustSignTheRiskWarningPlacesTheOrderOnceSigned() throws Exception {
        screen.server.findAccount("trader@example.com", false).mustSignRiskWarning();
        AccountApi account = KoinJavaComponent.get(AccountApi.class);
        // Until the app's user info asks for a signature, submit would place the order without the
        // warning.
        MainScreen.until("the user info asking to sign", () -> account.getUserInfo().isSignatureRequired());
        OrderItemsBinding order = ticket.orderItemsContainer;
        MainScreen.press(order.orderQuantitySection.increaseButton);
        MainScreen.until("the order checked", () -> order.submitButton.isEnabled());
        screen.tap(order.submitButton);
        MainScreen.until("the risk warning", () -> screen.fragment(OrderRiskWarningFragment.class) != null);
        // Nothing is placed while the warning is unsigned.
        assertTrue(book.positions().isEmpty());
        OrderTicketBinding warning = screen.binding(OrderTicketBinding.class);
        // The statement shown on the warning is copied into its amountEdit field, then its
        // sellButton is tapped to sign.
        String statement = warning.buySpread.getText().toString();
        warning.amountEdit.setText(statement);
        screen.tap(warning.sellButton);
        MainScreen.until("the position", () -> book.positions().size() == 1);
        assertEquals(statement, book.signature());
        assertTrue(book.positions().toString(), book.positions().get(0).startsWith(symbol + " "));
        // Back on the ticket, the order's result shows (the fill's popup may come over it).
        String opened = screen.activity.getString(R.string.position_opened_title);
        // The result is read from any showing dialog whose view texts include the localized
        // position-opened title, with the ticket back in place.
        MainScreen.until("the result", () -> screen.fragment(OrderFragment.class) != null && ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && SignedIn.texts(d.getWindow().getDecorView()).contains(opened)));
        // Signing cleared the requirement in the app's user info.
        assertFalse(account.getUserInfo().isSignatureRequired());
    }

    @Test
    public void anOrderBeyondTheFreeMarginAsksForMoreFunds() throws Exception {
        OrderItemsBinding order = ticket.orderItemsContainer;
        // Typed rather than stepped: a size of 100 is what the test treats as beyond the free
        // margin.
        order.orderQuantitySection.amountInput.setText("100");
        MainScreen.until("the order checked", () -> order.submitButton.isEnabled());
        screen.tap(order.submitButton);
        // Read straight after the tap, with no wait, as the latest dialog shown.
        Dialog moreFunds = ShadowDialog.getLatestDialog();
        assertTrue(moreFunds != null && moreFunds.isShowing());
        TextView message = moreFunds.findViewById(android.R.id.message);
        // The message view is the platform's android.R.id.message; the failure message shows its
        // text.
        assertTrue(message.getText().toString(), message.getText().toString().contains("Please deposit more funds"));
        // The refused order opened no position.
        assertTrue(book.positions().isEmpty());
    }

    @Test
    public void aLimitOrderWithAPriceAboveTheMarketIsRefusedWithItsMessage() throws Exception {
        OrderItemsBinding order = ticket.orderItemsContainer;
        // The ticket's second tab, which the test name treats as the limit order.
        screen.tap(ticket.tabs.getTabAt(1).view);
        MainScreen.press(order.orderQuantitySection.increaseButton);
        // A price of 1000 typed into the price section's volumeInput, above the market per the
        // test name.
        order.orderPriceSection.volumeInput.setText("1000");
        // The error appears in maxLabel once the price has been checked.
        MainScreen.until("the price's error", () -> order.orderPriceSection.maxLabel.isShown());
        // Compared with the localized text for the key error_order_price, not a fixed string.
        assertEquals(SignedIn.text(screen.activity, "error_order_price"), order.orderPriceSection.maxLabel.getText().toString());
        assertFalse(order.submitButton.isEnabled());
        assertTrue(book.orders().isEmpty());
    }

    @Test
    public void aNewOrderStartsWithTheTypePriceAndProtectionAskedFor() throws Exception {
        OrderDataManager orders = KoinJavaComponent.get(OrderDataManager.class);
        // Starts the order on the manager directly, with no ticket taps, asking for LIMIT at
        // "1.5".
        orders.startNewOrder(symbol, symbol, true, "1.5", AbstractOrder.LIMIT, true, true);
        ProtectedOrder order = orders.getProtectedOrder();
        assertEquals(AbstractOrder.LIMIT, order.getOrderType());
        // The price is converted from LongDecimal to double, so it is compared within 1e-9.
        assertEquals(1.5, LongDecimal.toDouble(order.getPrice().getRateValue()), 1e-9);
        assertTrue(order.isStopLossEnabled());
        assertTrue(order.isTakeProfitEnabled());
    }

    @Test
    public void theOrdersDetailsShowItsInstrument() throws Exception {
        // The toolbar's info item opens the details for the ticket's instrument.
        screen.tap(screen.activity.findViewById(R.id.menuItemInfo));
        MainScreen.until("the details", () -> screen.fragment(OrderDetailsFragment.class) != null);
        FragmentOrderDetailsBinding details = screen.binding(FragmentOrderDetailsBinding.class);
        // Leverage fills in only once the instrument's conditions arrive, so it is awaited before
        // the title is compared.
        MainScreen.until("the instrument's conditions", () -> details.leverageValue.getText().length() > 0);
        assertEquals(symbol, details.toolbar.titleText.getText().toString());
        // Leverage reads as "1:" then digits, such as "1:30".
        assertTrue(details.leverageValue.getText().toString().matches("1:\\d+"));
    }
}
