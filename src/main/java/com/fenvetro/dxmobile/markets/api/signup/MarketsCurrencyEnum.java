/*
 * Currency choices as BaseEnum constants with ordinals 0 to 25, each named by a three-letter code.
 * valueOf(int) turns an ordinal back into a constant through the BaseEnum lookup for this class.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Account currency a client can choose at sign-up.
 */
public final class MarketsCurrencyEnum extends BaseEnum {

    /**
     * valueOf(int) works on these ordinals, so each must stay unique and unchanged; renumbering
     * one would make an ordinal received from elsewhere map to a different currency.
     */
    public static final MarketsCurrencyEnum USD = new MarketsCurrencyEnum(0, "USD");
    public static final MarketsCurrencyEnum EUR = new MarketsCurrencyEnum(1, "EUR");
    public static final MarketsCurrencyEnum GBP = new MarketsCurrencyEnum(2, "GBP");
    public static final MarketsCurrencyEnum CAD = new MarketsCurrencyEnum(3, "CAD");
    public static final MarketsCurrencyEnum JPY = new MarketsCurrencyEnum(4, "JPY");
    public static final MarketsCurrencyEnum AED = new MarketsCurrencyEnum(5, "AED");
    public static final MarketsCurrencyEnum PLN = new MarketsCurrencyEnum(6, "PLN");
    public static final MarketsCurrencyEnum AZN = new MarketsCurrencyEnum(7, "AZN");
    public static final MarketsCurrencyEnum INR = new MarketsCurrencyEnum(8, "INR");
    public static final MarketsCurrencyEnum NZD = new MarketsCurrencyEnum(9, "NZD");
    public static final MarketsCurrencyEnum CUP = new MarketsCurrencyEnum(10, "CUP");
    public static final MarketsCurrencyEnum EGP = new MarketsCurrencyEnum(11, "EGP");
    public static final MarketsCurrencyEnum LBP = new MarketsCurrencyEnum(12, "LBP");
    /**
     * RMB at 13 and CNY at 23 are separate constants with different ordinals, so code comparing
     * constants treats them as different values.
     */
    public static final MarketsCurrencyEnum RMB = new MarketsCurrencyEnum(13, "RMB");
    public static final MarketsCurrencyEnum AUD = new MarketsCurrencyEnum(14, "AUD");
    public static final MarketsCurrencyEnum ILS = new MarketsCurrencyEnum(15, "ILS");
    public static final MarketsCurrencyEnum RON = new MarketsCurrencyEnum(16, "RON");
    public static final MarketsCurrencyEnum CHF = new MarketsCurrencyEnum(17, "CHF");
    public static final MarketsCurrencyEnum CZK = new MarketsCurrencyEnum(18, "CZK");
    public static final MarketsCurrencyEnum DKK = new MarketsCurrencyEnum(19, "DKK");
    public static final MarketsCurrencyEnum RUB = new MarketsCurrencyEnum(20, "RUB");
    public static final MarketsCurrencyEnum BGN = new MarketsCurrencyEnum(21, "BGN");
    public static final MarketsCurrencyEnum HRK = new MarketsCurrencyEnum(22, "HRK");
    public static final MarketsCurrencyEnum CNY = new MarketsCurrencyEnum(23, "CNY");
    public static final MarketsCurrencyEnum LKR = new MarketsCurrencyEnum(24, "LKR");
    public static final MarketsCurrencyEnum COP = new MarketsCurrencyEnum(25, "COP");

    /**
     * Private, so the constants above are the only instances of this final class.
     */
    private MarketsCurrencyEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Looks up by the ordinal each constant was built with, for example 4 for JPY and 25 for COP.
     */
    public static MarketsCurrencyEnum valueOf(int ordinal) {
        return valueOf(MarketsCurrencyEnum.class, ordinal);
    }
}
