package com.fenvetro.dxmobile.markets.model.util;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number and money texts. Account currency patterns hold the amount as the placeholder
 * "%priceValue%", e.g. "$%priceValue%" or "%priceValue% EUR".
 */
public final class PriceUtils {

    private static final String PRICE_PLACEHOLDER = "%priceValue%";

    private PriceUtils() {
    }

    /**
     * The value with exactly precision decimals, rounded half up, e.g. (1234.5, 2) gives
     * "1234.50".
     */
    public static String formatNumberToString(double value, int precision) {
        return BigDecimal.valueOf(value).setScale(Math.max(0, precision), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The amount (LongDecimal) with grouping and two decimals, put into the currency pattern.
     */
    public static String formatCurrency(long amount, String currencyFormatPattern) {
        String value = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(LongDecimal.toDouble(amount));
        return currencyFormatPattern == null || !currencyFormatPattern.contains(PRICE_PLACEHOLDER)
                ? value : currencyFormatPattern.replace(PRICE_PLACEHOLDER, value);
    }

    /**
     * The account's currency pattern without the amount, e.g. "$" for "$%priceValue%".
     */
    public static String getCurrencySymbol(AccountTO account) {
        String pattern = account.getCurrencyFormatPattern();
        return pattern == null ? "" : pattern.replace(PRICE_PLACEHOLDER, "").trim();
    }

    /**
     * Splits a price's text (LongDecimal.toString) into the part before the pips, the two pip
     * digits and the digits after them; digits is the decimal place of the last pip digit. For
     * example 1.23456 with 4 gives "1.23", "45" and "6".
     */
    public static String[] split(long price, int digits) {
        String text = LongDecimal.toString(price);
        int dot = text.indexOf('.');
        int pipsEnd = dot < 0 ? text.length() : Math.min(text.length(), dot + 1 + digits);
        int pipsStart = pipsEnd;
        for (int taken = 0; pipsStart > 0 && taken < 2; ) {
            pipsStart--;
            if (text.charAt(pipsStart) != '.') {
                taken++;
            }
        }
        return new String[]{text.substring(0, pipsStart), text.substring(pipsStart, pipsEnd), text.substring(pipsEnd)};
    }
}
