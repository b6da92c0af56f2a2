package com.fenvetro.utils;

/**
 * Writes LongDecimal amounts in a currency.
 */
public interface CurrencyFormatter {

    String formatCurrency(long amount);
}
