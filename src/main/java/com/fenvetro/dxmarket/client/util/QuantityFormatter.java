package com.fenvetro.dxmarket.client.util;

/**
 * Quantities for display.
 */
public final class QuantityFormatter {

    private QuantityFormatter() {
    }

    /**
     * Groups the whole part of a plain number in thousands: "1234567.50" gives "1,234,567.50",
     * "-1000" gives "-1,000". Text that is no plain number is returned as it is.
     */
    public static String formatQuantity(String quantity) {
        if (!quantity.matches("-?\\d+(\\.\\d*)?")) {
            return quantity;
        }
        int start = quantity.startsWith("-") ? 1 : 0;
        int point = quantity.indexOf('.');
        int end = point < 0 ? quantity.length() : point;
        StringBuilder result = new StringBuilder(quantity.substring(0, start));
        for (int i = start; i < end; i++) {
            if (i > start && (end - i) % 3 == 0) {
                result.append(',');
            }
            result.append(quantity.charAt(i));
        }
        return result.append(quantity.substring(end)).toString();
    }
}
