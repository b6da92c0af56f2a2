package com.fenvetro.dxmarket.client.util;

import android.content.Context;

import com.fenvetro.mobtr.api.LongDecimal;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers and money for display, with a chosen thousands separator.
 */
public final class ValueFormatUtils {

    /**
     * Where a currency pattern such as "$%priceValue%" takes the amount.
     */
    private static final String PRICE_VALUE = "%priceValue%";

    private ValueFormatUtils() {
    }

    /**
     * The thousands separator of the locale the context shows.
     */
    public static char separator(Context context) {
        return DecimalFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getGroupingSeparator();
    }

    public static String formatDouble(double value, int digits) {
        return formatDouble(value, digits, ',');
    }

    /**
     * The value rounded to that many decimals and grouped in thousands: 1234.5 with 2 and ','
     * gives "1,234.50". The decimal mark is '.', or ',' when the separator is '.'.
     */
    public static String formatDouble(double value, int digits, char separator) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString(), symbols(separator)).format(value);
    }

    /**
     * A LongDecimal with the decimals it carries: 1234.5 gives "1,234.5"; NaN gives "".
     */
    public static String formatLongAsDouble(long value) {
        return LongDecimal.isNaN(value) ? "" : formatLongAsDouble(value, LongDecimal.getPrecision(value));
    }

    public static String formatLongAsDouble(long value, int digits) {
        return formatLongAsDouble(value, digits, ',');
    }

    /**
     * A LongDecimal as formatDouble writes it; NaN gives "".
     */
    public static String formatLongAsDouble(long value, int digits, char separator) {
        return LongDecimal.isNaN(value) ? "" : formatDouble(LongDecimal.toDouble(value), digits, separator);
    }

    public static String formatCurrency(long value, String currencyPattern, char separator) {
        return formatCurrency(value, currencyPattern, 2, separator);
    }

    /**
     * A LongDecimal amount in a currency pattern: "$%priceValue%" with 1234.5 gives "$1,234.50".
     * A pattern without the placeholder is a DecimalFormat pattern; a null or empty one gives the
     * bare number.
     */
    public static String formatCurrency(long value, String currencyPattern, int precision, char separator) {
        String number = formatLongAsDouble(value, precision, separator);
        if (currencyPattern == null || currencyPattern.isEmpty() || LongDecimal.isNaN(value)) {
            return number;
        }
        if (currencyPattern.contains(PRICE_VALUE)) {
            return currencyPattern.replace(PRICE_VALUE, number);
        }
        return new DecimalFormat(currencyPattern, symbols(separator)).format(LongDecimal.toDouble(value));
    }

    private static DecimalFormatSymbols symbols(char separator) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setGroupingSeparator(separator);
        if (separator == '.') {
            symbols.setDecimalSeparator(',');
        }
        return symbols;
    }
}
