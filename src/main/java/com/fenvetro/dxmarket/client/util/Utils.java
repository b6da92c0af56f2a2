package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.utils.CurrencyFormatter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Small helpers of the client. */
public final class Utils {

    /** A test on an object. */
    public interface Predicate<T> {
        boolean apply(T object);
    }

    private Utils() {
    }

    public static int[] concat(int[] a, int[] b) {
        int[] res = new int[a.length + b.length];
        System.arraycopy(a, 0, res, 0, a.length);
        System.arraycopy(b, 0, res, a.length, b.length);
        return res;
    }

    /** The decimal (a LongDecimal) as text; NaN gives an empty text. */
    public static String formatDecimalValue(long value) {
        return formatDecimalValue(value, "");
    }

    public static String formatDecimalValue(long value, String suffix) {
        return LongDecimal.isNaN(value) ? "" : LongDecimal.toString(value) + suffix;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned underline(String text) {
        SpannableString res = new SpannableString(text);
        res.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return res;
    }

    /** True when the user lets the screen turn with the device. */
    public static boolean isAccelerometerRotationAllowed(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** True when the app runs in the Firebase Test Lab, which sets this system setting. */
    public static boolean isFirebaseTestLabEnvironment(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }

    /**
     * Whether an installed app can show a PDF document.
     */
    public static boolean hasPdfHandlerApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isLargeScreen(Resources resources) {
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The MD5 digest of the UTF-8 text, as lower-case hex. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder res = new StringBuilder();
            for (byte b : digest) {
                res.append(String.format("%02x", b & 0xFF));
            }
            return res.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes amounts in the current account's currency format, with the thousands separator of
     * the app's locale. The account is looked up at each call, so a switch of accounts shows.
     */
    public static CurrencyFormatter newCurrencyFormatter(final DXMarketApplication app) {
        return amount -> ValueFormatUtils.formatCurrency(amount,
                AccountLO.getInstance(app.getRegistry()).getAccount().getCurrencyFormatPattern(),
                ValueFormatUtils.separator(app));
    }
}
