package com.fenvetro.dxmobile.cosmos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.api.LongDecimal;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Small helpers shared by the Cosmos screens: money and percent values, instrument names and pip
 * sizes, theme attributes, network state and deep-link checks.
 */
public final class CosmosUtils {

    private static final String FIRST_LOGIN_KEY = ".first_login";
    /**
     * Spread-bet instruments carry this suffix on their symbol.
     */
    private static final String SB_SYMBOL_SUFFIX = ".SB";

    private CosmosUtils() {
    }

    /**
     * A money amount as sent by the server (LongDecimal) in currency units.
     */
    public static double cashConverter(long amount) {
        return LongDecimal.toDouble(amount);
    }

    /**
     * Fills a server link template: the first placeholder takes the customer id, the second the
     * language. A template without placeholders comes back unchanged.
     */
    public static String getFormattedSBProperty(String property, String customerId, String language) {
        return String.format(Locale.ROOT, property, customerId, language);
    }

    /**
     * A percent level (LongDecimal) rounded to whole percent, e.g. 49.6 gives "50%".
     */
    public static String getRoundedPercentValue(long value) {
        return Math.round(LongDecimal.toDouble(value)) + "%";
    }

    /**
     * The display name, or the symbol when the instrument has none.
     */
    public static String getInstrumentDisplayName(InstrumentTO instrument) {
        if (instrument == null) {
            return "";
        }
        return TextUtils.isEmpty(instrument.getDisplayName()) ? instrument.getSymbol() : instrument.getDisplayName();
    }

    public static boolean isSBInstrument(InstrumentTO instrument) {
        return instrument != null && instrument.getSymbol().toUpperCase(Locale.ROOT).endsWith(SB_SYMBOL_SUFFIX);
    }

    /**
     * The size of one pip as plain text, e.g. 4 pips give "0.0001".
     */
    public static String getPipSize(InstrumentTO instrument) {
        if (instrument == null) {
            return "";
        }
        return BigDecimal.ONE.movePointLeft(instrument.getPipCount()).toPlainString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True on the first login after install; every later call gives false.
     */
    public static boolean getFirstLoginAndReset(DXMarketApplication app) {
        SharedPreferences preferences = app.getDefaultSharedPreferences();
        boolean firstLogin = preferences.getBoolean(FIRST_LOGIN_KEY, true);
        if (firstLogin) {
            preferences.edit().putBoolean(FIRST_LOGIN_KEY, false).apply();
        }
        return firstLogin;
    }

    /**
     * A deep link in the extras can be followed by this user: it must be a known link, and a
     * registration link only while the full registration is not done.
     */
    public static boolean isDeepLinkApplicable(Bundle extras, UserInfoResponse info, CosmosApplication app) {
        CosmosDeepLinkingModel.LinkType linkType = CosmosDeepLinkingModel.getLinkTypeFromExtras(extras);
        if (linkType == null || linkType == CosmosDeepLinkingModel.LinkType.UNRECOGNIZED) {
            return false;
        }
        return linkType != CosmosDeepLinkingModel.LinkType.FULL_REGISTRATION || !info.isFullRegistrationCompleted();
    }

    /**
     * The device language by its English name in upper case, e.g. "ENGLISH".
     */
    public static String getDisplayLanguage(DXMarketApplication app) {
        return Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ROOT);
    }

    /**
     * The resource id a theme attribute points at (a drawable or colour resource).
     */
    public static int resolveDrawableIdFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * The resolved value of a theme attribute, e.g. a colour.
     */
    public static int resolveIntResourceFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
