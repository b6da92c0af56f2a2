package com.fenvetro.dxmarket.client.util;

import com.fenvetro.mobtr.api.LongDecimal;

/**
 * Splits prices for display.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * Splits the text of a price (as LongDecimal.toString writes it) into the part before the
     * pips, the two pip digits and the fractional pips after them. pipCount is the number of
     * decimals up to and including the pip digit: 1.23456 with 4 gives "1.23", "45" and "6"; with
     * a shorter text the later parts are shorter or empty. The parts always add up to the text.
     */
    public static String[] split(long price, int pipCount) {
        String text = LongDecimal.toString(price);
        int point = text.indexOf('.');
        if (point < 0) {
            point = text.length();
        }
        int pipsEnd = Math.min(text.length(), pipCount > 0 ? point + 1 + pipCount : point);
        int pipsStart = Math.max(0, pipsEnd - 2);
        // The point belongs to the part before the pips.
        if (pipsStart == point && pipsStart < pipsEnd) {
            pipsStart++;
        }
        return new String[]{text.substring(0, pipsStart), text.substring(pipsStart, pipsEnd), text.substring(pipsEnd)};
    }
}
