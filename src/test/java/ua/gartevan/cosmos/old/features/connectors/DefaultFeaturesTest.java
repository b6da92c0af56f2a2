package ua.gartevan.cosmos.old.features.connectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.mobtr.api.LongDecimal;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.binding.adapters.DataHolders;
import app.navigation2.Destination;
import app.resources.StringIds;
import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;

/**
 * The money and help screens the main menu opens in CosmosDefaultFeaturesActivity, for a user
 * signed in to a real account on the stand-in: a deposit through the cashier, a withdrawal and
 * its history, the live chat.
 */
@RunWith(AppTestRunner.class)
public class DefaultFeaturesTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private TradingServer server;
    /**
     * The main screen after signing in; the menu, cash and open all go through it.
     */
    private CosmosMainActivity main;

    @Before
    public void signIn() throws Exception {
        server = SignedIn.standIn();
        main = SignedIn.mainScreen("trader@example.com", "trader-pass");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aDepositThroughTheCashierCreditsTheAccount() throws Exception {
        // The balance before the deposit, which the later checks add 500 to.
        double cash = cash();
        // Waits until the deposit amounts are up to date, so the menu's screen can show the
        // server's offers.
        SignedIn.runUntil(a -> DataHolders.Companion.getDepositAmountsDataHolder((CosmosApplication) a.getApplication()).isUpToDate(),
            Duration.ofSeconds(10));
        // The menu's deposit: the amounts the server offers, then the cashier for the one chosen.
        SignedIn.tapEntry(SignedIn.menu(main), "menu_item_deposit");
        // The cell tagged "500"; the grid may still be loading.
        Activity shown = SignedIn.runUntil(a -> amount(a, "500") != null, Duration.ofSeconds(10));
        // Taps by the cell's shown text, as a user would.
        SignedIn.tap(shown, ((TextView) amount(shown, "500").findViewById(R.id.depositAmountValue)).getText().toString());
        // The cashier counts as open once its web view has loaded an address, which cashierUrl
        // reads.
        shown = SignedIn.runUntil(a -> a instanceof CosmosDefaultFeaturesActivity && cashierUrl(a) != null, Duration.ofSeconds(20));
        // The web view's part: the cashier page starts, its form is filled in and sent, and the
        // cashier's answer sends the web view on to its result page.
        WebView web = SignedIn.find(shown.getWindow().getDecorView(), WebView.class);
        // The client the app installed, read through Robolectric's shadow, so its callbacks can be
        // called by hand.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Start, fetch, then finish: the order a web view reports a page in.
        client.onPageStarted(web, cashierUrl(shown), null);
        String page = http(cashierUrl(shown), null);
        client.onPageFinished(web, cashierUrl(shown));
        // The form's action attribute and its token input's value; "." does not match line breaks,
        // so both must be on one line of the page.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"token\" value=\"([^\"]+)\"").matcher(page);
        // On failure the message shows the whole page.
        assertTrue(page, form.find());
        // The action is resolved against the cashier address, so a relative action works; the
        // amount is the one the form came filled with.
        String result = http(new URL(new URL(cashierUrl(shown)), form.group(1)).toString(),
            "token=" + form.group(2) + "&amount=" + amountField(page) + "&card=" + URLEncoder.encode("4111 1111 1111 1111", "UTF-8"));
        // The address the POST redirects to is fetched, and its page must confirm the 500 deposit.
        assertTrue(result, http(result, null).contains("Deposited 500 USD"));
        // The client takes over the result address, returning true, rather than letting the web
        // view load it.
        assertTrue(client.shouldOverrideUrlLoading(web, result));
        // Cash is refreshed asynchronously, so the exact +500 is awaited before the check within
        // 0.001.
        SignedIn.runUntil(a -> cash() == cash + 500, Duration.ofSeconds(10));
        assertEquals(cash + 500, cash(), 0.001);
        // The app waits with its indication while it checks the card paid with, then tells the result:
        // the new card and the documents are to verify, which the verification centre takes.
        assertTrue(SignedIn.shown(shown.findViewById(R.id.progressView)));
        String title = shown.getString(StringIds.cardDepositResultTitle);
        // Searches the showing dialogs for the one whose texts include the deposit result title.
        Supplier<AlertDialog> told = () -> ShadowDialog.getShownDialogs().stream()
            .filter(d -> d.isShowing() && SignedIn.texts(d.getWindow().getDecorView()).contains(title))
            .map(AlertDialog.class::cast).findFirst().orElse(null);
        SignedIn.runUntil(a -> told.get() != null, Duration.ofSeconds(15));
        AlertDialog dialog = told.get();
        // The positive button carries the verify text.
        assertTrue(SignedIn.texts(dialog.getWindow().getDecorView()).contains(shown.getString(StringIds.cardVerifyPositiveButton)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads back to the main activity, once its gallery_item view shows.
        shown = SignedIn.runUntil(a -> a instanceof CosmosMainActivity && SignedIn.shown(a.findViewById(R.id.gallery_item)), Duration.ofSeconds(10));
        assertTrue(SignedIn.shown(shown.findViewById(R.id.gallery_item)));
    }

    @Test
    public void aWithdrawalAppearsInTheHistoryAndReducesTheBalance() throws Exception {
        // The balance before the withdrawal, which the later checks take 200 from.
        double cash = cash();
        // The menu's payment methods (of its withdrawal group): a wire transfer added, with the
        // proof that the account is the user's.
        Activity shown = open(Destination.MANAGE_WITHDRAWAL, R.id.tabLayout);
        ((TabLayout) shown.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The method types load from the server; selecting before the spinner has items would do
        // nothing.
        shown = SignedIn.runUntil(a -> ((Spinner) a.findViewById(R.id.methodTypeSpinnerId)).getCount() > 0, Duration.ofSeconds(10));
        ((Spinner) shown.findViewById(R.id.methodTypeSpinnerId)).setSelection(0);
        // Choosing the first type shows the wire section.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.wireSectionId)), Duration.ofSeconds(10));
        // Paired with values by index: fields[i] gets values[i], so the two arrays must keep the
        // same length and order.
        int[] fields = {R.id.wireAccountNumberFieldId, R.id.wireBankNameFieldId, R.id.wireBankAddressFieldId, R.id.wireIbanFieldId,
            R.id.wireAbaSwiftFieldId, R.id.beneficiaryNameFieldId};
        String[] values = {"12345678", "Northwind Bank", "1 Main Street, London", "GB29NWBK60161331926819", "NWBKGB2L", "Tom Trader"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) shown.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) shown.findViewById(R.id.wireBankCountrySpinnerId)).setSelection(0);
        // The Add tab's own browse button (the Revoke tab has one too).
        shown.findViewById(R.id.methodFormId).findViewById(R.id.browseDocumentButtonId).performClick();
        // The preview screen with its front-file button.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.fileFrontButton)), Duration.ofSeconds(10));
        shown.findViewById(R.id.fileFrontButton).performClick();
        // The picker the button started; it must be read right after the click that launched it.
        ShadowActivity.IntentForResult pick = shadowOf(shown).getNextStartedActivityForResult();
        // A 1000-byte file in the app's external pictures folder is made and returned as the pick.
        File statement = new File(shown.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "statement.jpg");
        statement.getParentFile().mkdirs();
        Files.write(statement.toPath(), new byte[1000]);
        shadowOf(shown).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(statement)));
        // The upload button shows once the preview holds a file.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.uploadButton)), Duration.ofSeconds(10));
        shown.findViewById(R.id.uploadButton).performClick();
        // Add becomes enabled only after the upload finishes, which may take up to 20 seconds.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.addMethodActionButtonId))
            && a.findViewById(R.id.addMethodActionButtonId).isEnabled(), Duration.ofSeconds(20));
        assertTrue(shown.findViewById(R.id.addMethodActionButtonId).isEnabled());
        // The form names the uploaded file.
        assertEquals("statement.jpg", ((TextView) shown.findViewById(R.id.methodFormId).findViewById(R.id.documentNameId)).getText().toString());
        shown.findViewById(R.id.addMethodActionButtonId).performClick();
        // Then the withdrawal by that method, which the form has chosen.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.amountInputId)) && a.findViewById(R.id.amountInputId).isEnabled(),
            Duration.ofSeconds(10));
        ((TextView) shown.findViewById(R.id.amountInputId)).setText("200");
        // The amount typed just above is 200, the same value the cash check subtracts.
        shown.findViewById(R.id.withdrawButtonId).performClick();
        String success = shown.getString(R.string.successTitleId);
        // Waits for the localized success title in any showing dialog.
        SignedIn.runUntil(a -> dialogTexts().contains(success), Duration.ofSeconds(10));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(success));
        // Taken as the success dialog, the latest shown, and cast to AlertDialog to press its
        // positive button.
        Dialog result = ShadowDialog.getLatestDialog();
        ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exact -200 is awaited, as with the deposit.
        SignedIn.runUntil(a -> cash() == cash - 200, Duration.ofSeconds(10));
        assertEquals(cash - 200, cash(), 0.001);

        // The history is the menu's entry where the server makes the withdrawals itself.
        shown = open(Destination.WITHDRAWAL_HISTORY, R.id.historySearchButtonId);
        shown.findViewById(R.id.historySearchButtonId).performClick();
        // The rows appear only after the search button's query returns.
        shown = SignedIn.runUntil(a -> ((RecyclerView) a.findViewById(R.id.historyListId)).getChildCount() > 0, Duration.ofSeconds(10));
        View row = ((RecyclerView) shown.findViewById(R.id.historyListId)).getChildAt(0);
        // The first row is the withdrawal just made, by the wire method added above.
        assertTrue(((TextView) row.findViewById(R.id.method)).getText().toString().startsWith("Wire transfer Northwind Bank"));
        assertTrue(((TextView) row.findViewById(R.id.amount)).getText().toString().contains("200"));

        // The method revoked, after the screen's confirmation, leaves the Revoke tab's list.
        shown = open(Destination.MANAGE_WITHDRAWAL, R.id.revokeButtonId);
        // Enabled once the methods to revoke have loaded.
        shown = SignedIn.runUntil(a -> a.findViewById(R.id.revokeButtonId).isEnabled(), Duration.ofSeconds(10));
        shown.findViewById(R.id.revokeButtonId).performClick();
        // The localized confirmation text, awaited in the showing dialogs before its positive
        // button is pressed.
        String confirm = shown.getString(R.string.revokeMessage);
        SignedIn.runUntil(a -> dialogTexts().contains(confirm), Duration.ofSeconds(10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button disables once the list holds no method to revoke.
        SignedIn.runUntil(a -> !a.findViewById(R.id.revokeButtonId).isEnabled(), Duration.ofSeconds(10));
        assertFalse(shown.findViewById(R.id.revokeButtonId).isEnabled());
        // The added method's full text no longer appears on the screen.
        assertFalse(SignedIn.texts(shown).toString(), SignedIn.texts(shown).contains("Wire transfer Northwind Bank GB29NWBK60161331926819"));
    }

    @Test
    public void aFileRetakenOnALaterDocumentPreviewIsTheOneItShows() throws Exception {
        // A first proof through the preview, which closes once uploaded.
        Activity shown = open(Destination.MANAGE_WITHDRAWAL, R.id.tabLayout);
        ((TabLayout) shown.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shown = SignedIn.runUntil(a -> ((Spinner) a.findViewById(R.id.methodTypeSpinnerId)).getCount() > 0, Duration.ofSeconds(10));
        ((Spinner) shown.findViewById(R.id.methodTypeSpinnerId)).setSelection(0);
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.wireSectionId)), Duration.ofSeconds(10));
        // The first preview, which closes once uploaded.
        shown = pickInPreview(shown, "statement.jpg");
        shown.findViewById(R.id.uploadButton).performClick();
        // The form must show the first file's name before a second preview is opened.
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.methodFormId)) && "statement.jpg".equals(
            ((TextView) a.findViewById(R.id.methodFormId).findViewById(R.id.documentNameId)).getText().toString()), Duration.ofSeconds(20));
        // A second preview, whose retake picks another file: that one is shown.
        shown = pickInPreview(shown, "second.pdf");
        // The preview names the file it was given.
        assertEquals("second.pdf", ((TextView) shown.findViewById(R.id.fileName)).getText().toString());
        shown.findViewById(R.id.retakeButton).performClick();
        // The retake starts a new picker, which this answers.
        pick(shown, "third.pdf");
        // The preview must switch to the retaken file, not keep the earlier one.
        shown = SignedIn.runUntil(a -> "third.pdf".equals(((TextView) a.findViewById(R.id.fileName)).getText().toString()), Duration.ofSeconds(10));
        assertEquals("third.pdf", ((TextView) shown.findViewById(R.id.fileName)).getText().toString());
    }

    /** From the Add tab's browse button, the file of that name picked; returns the preview shown. */
    private static Activity pickInPreview(Activity shown, String name) throws Exception {
        // The browse button inside the Add tab's form, not the Revoke tab's.
        shown.findViewById(R.id.methodFormId).findViewById(R.id.browseDocumentButtonId).performClick();
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.fileFrontButton)), Duration.ofSeconds(10));
        shown.findViewById(R.id.fileFrontButton).performClick();
        pick(shown, name);
        // The upload button shows once the preview has its file.
        return SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.uploadButton)), Duration.ofSeconds(10));
    }

    /** Answers the picker just started with a new file of that name. */
    private static void pick(Activity shown, String name) throws IOException {
        // Robolectric hands each started-for-result intent out once, so every call must follow
        // exactly one picker launch.
        ShadowActivity.IntentForResult pick = shadowOf(shown).getNextStartedActivityForResult();
        File file = new File(shown.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        // Files.write replaces a file of the same name, so a repeated name starts empty each time.
        Files.write(file.toPath(), new byte[1000]);
        // Answered as a picker would be, with RESULT_OK and the file's address.
        shadowOf(shown).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aChatMessageIsListedInTheChatWindow() throws Exception {
        // The first tapEntry opens the support submenu, whose live chat entry the second one taps.
        SignedIn.tapEntry(SignedIn.tapEntry(SignedIn.menu(main), "menu_item_support"), "menu_item_live_chat");
        // The chat screen counts as open once any EditText is in its window.
        Activity shown = SignedIn.runUntil(a -> SignedIn.find(a.getWindow().getDecorView(), EditText.class) != null, Duration.ofSeconds(10));
        EditText field = SignedIn.find(shown.getWindow().getDecorView(), EditText.class);
        field.setText("Can I raise my leverage?");
        // The send button is looked for beside the field, in the same parent.
        SignedIn.find((View) field.getParent(), Button.class).performClick();
        // The condition never holds, so this only lets the app run for 200 ms; the activity it
        // hands back is then searched.
        shown = SignedIn.runUntil(a -> false, Duration.ofMillis(200));
        assertTrue(SignedIn.texts(shown).contains("Can I raise my leverage?"));
        // The chat shows the signed-in user's line alongside the message.
        assertTrue(SignedIn.texts(shown).contains("Chat as trader@example.com"));
    }

    /** Opens a screen of the default features as the menu does; returns it once the view shows. */
    private Activity open(Destination destination, int view) throws InterruptedException {
        Bundle extras = new Bundle();
        // The Destination's name under "default_fragment_key" selects the screen that opens.
        extras.putString("default_fragment_key", destination.name());
        main.openDefaultFeaturesScreen(extras);
        // Waits for the default features activity and the given view, so callers can act on it
        // straight away.
        return SignedIn.runUntil(a -> a instanceof CosmosDefaultFeaturesActivity && SignedIn.shown(a.findViewById(view)),
            Duration.ofSeconds(10));
    }

    /** The texts of the dialogs showing. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // The shown-dialogs list keeps dialogs shown earlier, so isShowing leaves out the
        // dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(SignedIn.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    private double cash() {
        // The app's account cash, converted from LongDecimal; callers compare within 0.001 or
        // against an exact awaited value.
        return LongDecimal.toDouble(((CosmosApplication) main.getApplication()).getAccount().getCash());
    }

    /** The cell of the amount in the deposit amounts' grid, or null. */
    private static View amount(Activity activity, String amount) {
        // Null before the deposit screen shows, which the loop's guard allows.
        RecyclerView grid = activity.findViewById(R.id.depositAmountsGrid);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.depositAmountLayout);
            // Tags are compared as text, so a tag of any type works and a missing tag reads as
            // "null".
            if (cell != null && amount.equals(String.valueOf(cell.getTag()))) {
                return cell;
            }
        }
        return null;
    }

    /** The amount the cashier's form comes filled with. */
    private static String amountField(String page) {
        // The amount input's value, allowing other attributes between name and value, and an empty
        // value.
        Matcher field = Pattern.compile("name=\"amount\"[^>]*value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, field.find());
        return field.group(1);
    }

    private static String cashierUrl(Activity activity) {
        WebView web = SignedIn.find(activity.getWindow().getDecorView(), WebView.class);
        // Null while no web view is shown, which keeps runUntil waiting.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * A GET, or with a form a POST, as the web view sends it (which reaches any *.localhost on
     * loopback); the page in answer, or the address a POST sends the web view to.
     */
    private static String http(String url, String form) throws IOException {
        URL target = new URL(url);
        // Any host ending in .localhost is sent to the loopback address, keeping port, path and
        // query.
        if (target.getHost().endsWith(".localhost")) {
            target = new URL(target.getProtocol(), InetAddress.getLoopbackAddress().getHostAddress(), target.getPort(), target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            // The redirect is not followed, so its Location header can be returned.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Resolved against the original address, not the loopback one; a relative Location
            // such as /done keeps the .localhost host and port that the web view uses.
            return new URL(new URL(url), connection.getHeaderField("Location")).toString();
        }
        try (InputStream in = connection.getInputStream()) {
            // A GET returns the whole body, read as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
