package trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.clicktrades.standin.server.Book;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.mobtr.api.LongDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import accountswitch.OrderDataManager;

import app.databinding.AggregationBinding;
import app.databinding.CardBaseBinding;
import app.databinding.OrderBinding;
import app.databinding.OrderFormBinding;
import app.databinding.SearchItemBinding;
import app.databinding.SettingsBinding;
import app.databinding.UploadAcceptanceBaseBinding;
import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.R;
import ua.gartevan.cosmos.ui.bet.BetListFragment;
import ua.gartevan.cosmos.ui.bet.alerts.AlertsListFragment;
import ua.gartevan.cosmos.ui.bet.alerts.editor.AlertEditorFragment;
import ua.gartevan.cosmos.ui.bet.orders.OrdersListFragment;
import ua.gartevan.cosmos.ui.bet.positions.PositionsListFragment;
import ua.gartevan.cosmos.ui.order.modify.ModifyOrderFragment;
import ua.gartevan.cosmos.ui.order.modify.ModifyPositionFragment;

/**
 * The positions tab's lists, past its first-run tour: positions with their P/L, closing one from
 * its row, the working orders, cancelled or changed from their rows, and the price alerts (a real
 * account with price alerts on).
 */
@RunWith(AppTestRunner.class)
public class BetListsTest {
    /**
     * Created in signIn before each test. Its server is stopped in stop.
     */
    private MainScreen screen;
    private Book book;

    @Before
    public void signIn() throws Exception {
        screen = new MainScreen();
        book = new Book(screen.server, "trader@example.com");
    }

    @After
    public void stop() {
        // Stops this test's server so the next test's MainScreen starts from an empty account.
        screen.stop();
    }

    /** The shown row (card) of the list fragment, once the list has one. */
    private CardBaseBinding row(Class<? extends BetListFragment> list) throws InterruptedException {
        // Both checks are needed: fragment returns null until the list's view is shown, and a
        // CardBaseBinding exists only once the adapter has bound a row.
        MainScreen.until("a row", () -> screen.fragment(list) != null
                && MainScreen.binding(screen.fragment(list).getView(), CardBaseBinding.class) != null);
        // The search is depth first, so with one item in the book this is that item's card.
        return MainScreen.binding(screen.fragment(list).getView(), CardBaseBinding.class);
    }

    @Test
    public void thePositionsTabListsAPositionWithItsProfitOrLoss() throws Exception {
        // A market order takes no price, hence NaN.
        book.place("EURUSD", 0.5, OrderTypeEnum.MARKET, Double.NaN);
        screen.betTab(0);
        CardBaseBinding row = row(PositionsListFragment.class);
        // The 0.5 placed shows as 50,000.00 in the row's second text. (?s) lets the leading .*
        // cross line breaks, and the open price follows on its own line as "@ 1." and digits.
        assertTrue(row.mSecondText.getText().toString(), row.mSecondText.getText().toString().matches("(?s).*50,000.00\n@ 1\\.\\d+"));
        // The position's floating P/L in the account's currency: the spread lost so far.
        assertTrue(row.mFirstText.getText().toString(), row.mFirstText.getText().toString().matches("-\\d+\\.\\d\\d USD"));
    }

    /** How many dialogs that show (a trade event's popup is one) have a text with the part. */
    private static long popups(String part) {
        // Counts instead of testing for any, so a duplicated popup makes the callers' "== 1" or
        // "== 2" wait fail. Only dialogs still showing count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && SignedIn.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part))).count();
    }

    @Test
    public void aPositionIsClosedFromItsRow() throws Exception {
        book.place("GBPUSD", 0.2, OrderTypeEnum.MARKET, Double.NaN);
        screen.betTab(0);
        // Tapping the row's image asks for confirmation; the latest dialog is that confirmation.
        screen.tap(row(PositionsListFragment.class).mImage);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        screen.tap(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits on the server's positions, not the list, so the close is known to have reached the
        // server.
        MainScreen.until("the position closed", () -> book.positions().isEmpty());
        // The close's popup shows the price it closed at (a long position's: the bid).
        String price = "@ " + LongDecimal.toString(book.closePrices().get(0));
        // The expected text is built from the server's own close price with LongDecimal.toString,
        // so it matches whatever digits the server closed at.
        MainScreen.until("the close's popup with " + price, () -> popups(price) == 1);
    }

    @Test
    public void aPositionsStopLossIsSetFromItsRow() throws Exception {
        book.place("EURUSD", 0.5, OrderTypeEnum.MARKET, Double.NaN);
        screen.betTab(0);
        // Towards the end opens the position editor rather than a close.
        MainScreen.swipe(screen.fragment(PositionsListFragment.class).getBinding().recyclerView,
                (View) row(PositionsListFragment.class).getRoot(), true);
        MainScreen.until("the position editor", () -> screen.fragment(ModifyPositionFragment.class) != null);
        OrderBinding editor = screen.binding(OrderBinding.class);
        // Turning the stop loss on makes the editor fill in an offered price and, once valid,
        // enable submit.
        screen.tap(editor.mFormBinding.mSwitch);
        MainScreen.until("the stop loss's price", () -> editor.mFormBinding.mAmountEdit.getText().length() > 0
                && editor.mSubmitButton.isEnabled());
        // The price offered has the digits of the instrument's prices; one typed to its last digit is set.
        String offered = editor.mFormBinding.mAmountEdit.getText().toString();
        // Five decimals, as the instrument's prices have.
        assertTrue(offered, offered.matches("1\\.\\d{5}"));
        // For example, an offered 1.08500 gives 1.08487. %.5f with Locale.ROOT keeps a dot as the
        // decimal sign and all five digits.
        double price = Double.parseDouble(offered) - 0.00013;
        editor.mFormBinding.mAmountEdit.setText(String.format(Locale.ROOT, "%.5f", price));
        OrderDataManager orders = KoinJavaComponent.get(OrderDataManager.class);
        // Waits on the shared order editor model from Koin until it accepts the typed price, so
        // the submit is not tapped on the offered one.
        MainScreen.until("the typed price checked", () -> orders.getOrderEditorModel().isOrderDataValid());
        screen.tap(editor.mSubmitButton);
        // Requires a price that is not NaN, not just one stop-loss entry.
        MainScreen.until("the stop loss set", () -> book.stopLosses().size() == 1
                && !LongDecimal.isNaN(book.stopLosses().get(0).getPrice()));
        // The server's price must equal the typed one to within 1e-9.
        assertEquals(price, LongDecimal.toDouble(book.stopLosses().get(0).getPrice()), 1e-9);
        // After the submit the positions list is shown again.
        assertNotNull(screen.fragment(PositionsListFragment.class));
    }

    @Test
    public void aWorkingOrderIsCancelledFromItsRow() throws Exception {
        // The id is read now because book.orders() is empty once the cancel goes through.
        book.place("EURUSD", 0.5, OrderTypeEnum.LIMIT, 1.0);
        String id = book.orders().get(0).getOrderId();
        screen.betTab(1);
        // Towards the start asks to cancel, with a confirmation dialog.
        MainScreen.swipe(screen.fragment(OrdersListFragment.class).getBinding().recyclerView,
                (View) row(OrdersListFragment.class).getRoot(), false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirmation names the order's type.
        List<String> texts = SignedIn.texts(confirm.getWindow().getDecorView());
        // The order type's label followed by a space starts one of the dialog's texts, e.g. "Limit
        // ..." when that label is "Limit".
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(screen.activity.getString(R.string.order_type_limit) + " ")));
        screen.tap(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        MainScreen.until("the order cancelled", () -> book.orders().isEmpty());
        // The placed and the cancelled order's popups name the order.
        MainScreen.until("the popups naming " + id, () -> popups(": " + id) == 2);
    }

    @Test
    public void aWorkingOrdersPriceIsChangedFromItsRow() throws Exception {
        book.place("EURUSD", 0.5, OrderTypeEnum.LIMIT, 1.0);
        screen.betTab(1);
        MainScreen.swipe(screen.fragment(OrdersListFragment.class).getBinding().recyclerView,
                (View) row(OrdersListFragment.class).getRoot(), true);
        MainScreen.until("the order editor", () -> screen.fragment(ModifyOrderFragment.class) != null);
        SettingsBinding editor = screen.binding(SettingsBinding.class);
        // The 1.0 placed shows as "1" in the editor. Waiting for it keeps the typed price from
        // being overwritten when the order loads.
        MainScreen.until("the order's price", () -> "1".equals(editor.orderItemsContainer.orderPriceSection.volumeInput.getText().toString()));
        editor.orderItemsContainer.orderPriceSection.volumeInput.setText("1.05");
        MainScreen.until("the change checked", () -> editor.orderItemsContainer.submitButton.isEnabled());
        screen.tap(editor.orderItemsContainer.submitButton);
        // Exact equality holds because the server parses the same "1.05". Size 1 means the old
        // order was replaced, not joined by a new one.
        MainScreen.until("the order replaced", () -> book.orders().size() == 1
                && LongDecimal.toDouble(book.orders().get(0).getPrice()) == 1.05);
        OrderTO order = book.orders().get(0);
        // Only the price changes; the size stays 0.5.
        assertEquals(0.5, LongDecimal.toDouble(order.getSize()), 0);
        assertNotNull(screen.fragment(OrdersListFragment.class));
    }

    /** The editor, once it shows the instrument's price. */
    private OrderFormBinding editor() throws InterruptedException {
        // A non-empty price text means the editor has loaded the instrument's quote.
        MainScreen.until("the alert editor", () -> screen.fragment(AlertEditorFragment.class) != null
                && screen.binding(OrderFormBinding.class).priceText.getText().length() > 0);
        return screen.binding(OrderFormBinding.class);
    }

    /** Sets the alert and closes the result's dialog, which leaves the editor. */
    private void setAlert(OrderFormBinding editor) throws InterruptedException {
        // Submit is enabled only once the alert is valid.
        MainScreen.until("a valid alert", () -> editor.submitButton.isEnabled());
        screen.tap(editor.submitButton);
        // The instanceof check keeps the cast below from hitting a dialog of another kind.
        MainScreen.until("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Its positive button closes the result and leaves the editor.
        screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The alerts page's row, once it shows. */
    private View alertRow() throws InterruptedException {
        // On this page a shown UploadAcceptanceBaseBinding is an alert's row under an opened
        // instrument row.
        MainScreen.until("the alert's row", () -> screen.fragment(AlertsListFragment.class) != null
                && MainScreen.binding(screen.fragment(AlertsListFragment.class).getView(), UploadAcceptanceBaseBinding.class) != null);
        return MainScreen.binding(screen.fragment(AlertsListFragment.class).getView(), UploadAcceptanceBaseBinding.class).getRoot();
    }

    @Test
    public void anAlertIsCreatedEditedAndDeletedFromTheAlertsPage() throws Exception {
        // Page 2 is the alerts page. With no alerts it shows a button to create one.
        screen.betTab(2);
        MainScreen.until("the empty alerts page's button", () -> screen.fragment(AlertsListFragment.class) != null
                && screen.fragment(AlertsListFragment.class).getBinding().button.isShown());
        screen.tap(screen.fragment(AlertsListFragment.class).getBinding().button);
        MainScreen.until("the instruments", () -> screen.binding(SearchItemBinding.class) != null);
        SearchItemBinding instrument = screen.binding(SearchItemBinding.class);
        // The symbol is read before the tap, since the search list goes away after it.
        String symbol = instrument.nameView.getText().toString();
        screen.tap(instrument.nameView);

        // Created: a price alert at the price the editor offers (the bid).
        OrderFormBinding editor = editor();
        assertEquals(screen.activity.getString(R.string.alert_editor_type_label), editor.valueView.getText().toString());
        assertEquals(screen.activity.getString(R.string.alert_editor_set_alert), editor.submitButton.getText().toString());
        screen.tap(editor.actionButton);
        Dialog types = ShadowDialog.getLatestDialog();
        // The type's label comes from the app's localization service by key, not from a string
        // resource.
        String priceAlert = ((CosmosApplication) screen.activity.getApplication()).getLocalizationService()
                .getTextForKey("alerts_type_price_alert");
        // The label's parent is the item that takes the tap.
        screen.tap((View) MainScreen.text(types.getWindow().getDecorView(), priceAlert).getParent());
        setAlert(editor);
        // Polls the server for the instrument's alerts until exactly one exists.
        MainScreen.until("the alert", () -> book.alerts(symbol).size() == 1);
        AlertTO created = book.alerts(symbol).get(0);
        assertEquals(AlertTypeEnum.PRICE_REACH, created.getType());

        // The page lists the alerts by instrument; the instrument's row opens to show them.
        MainScreen.until("the instrument's row", () -> screen.fragment(AlertsListFragment.class) != null
                && MainScreen.binding(screen.fragment(AlertsListFragment.class).getView(), AggregationBinding.class) != null);
        // Opening the instrument's row makes alertRow find the alert inside it.
        screen.tap(MainScreen.binding(screen.fragment(AlertsListFragment.class).getView(), AggregationBinding.class).expandButton);
        // Another instrument's alert, set meanwhile, shows once the page reloads after the edit.
        book.alert("BTCUSD", 42100.25);
        // Edited: swiped to the end, the row opens the editor on the alert.
        MainScreen.swipe(screen.fragment(AlertsListFragment.class).getBinding().recyclerView, alertRow(), true);
        editor = editor();
        // Replaces the offered bid with 1.5.
        editor.alertValueReachesFields.inputField.setText("1.5");
        setAlert(editor);
        // Equality is exact because the server parses the same "1.5".
        MainScreen.until("the alert changed", () -> book.alerts(symbol).size() == 1
                && LongDecimal.toDouble(book.alerts(symbol).get(0).getValue()) == 1.5);
        // The methods sent are the ones checked (e-mail, as created).
        assertEquals(1, book.alerts(symbol).get(0).getNotificationMethods().size());
        // The reloaded page's first row, opened, shows the other alert with its instrument's digits (two).
        View list = screen.fragment(AlertsListFragment.class).getBinding().recyclerView;
        // BTCUSD appears only after the reload that follows the edit.
        MainScreen.until("BTCUSD's row", () -> MainScreen.text(list, "BTCUSD") != null);
        // The depth-first search takes the first instrument row, BTCUSD's per the wait above.
        screen.tap(MainScreen.binding(list, AggregationBinding.class).expandButton);
        // Two digits for BTCUSD: 42100.25 as set, not padded to five.
        List<String> row = SignedIn.texts(alertRow());
        assertTrue(row.toString(), row.contains("42100.25"));

        // Deleted: swiped to the start.
        MainScreen.swipe(screen.fragment(AlertsListFragment.class).getBinding().recyclerView, alertRow(), false);
        // The shown alert row is BTCUSD's, so that is the alert that goes.
        MainScreen.until("the alert deleted", () -> book.alerts("BTCUSD").isEmpty());
        // The page stays shown after the deletion.
        assertTrue(screen.fragment(AlertsListFragment.class) != null);
    }
}
