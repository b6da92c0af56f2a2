/*
 * Defines a fixed set of card-scheme constants, each a BaseEnum instance built from a number and a
 * name, and exposes them through BaseEnum's class-based lookups.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The card scheme of a credit card, which picks the icon the card is shown with. */
public class CreditCardTypeEnum extends BaseEnum {

    /**
     * Number 0 is the fallback scheme; the four real schemes take 1 to 4.
     */
    public static final CreditCardTypeEnum UNDEFINED = new CreditCardTypeEnum(0, "UNDEFINED");
    public static final CreditCardTypeEnum VISA = new CreditCardTypeEnum(1, "VISA");
    public static final CreditCardTypeEnum MASTERCARD = new CreditCardTypeEnum(2, "MASTERCARD");
    public static final CreditCardTypeEnum AMERICAN_EXPRESS = new CreditCardTypeEnum(3, "AMERICAN_EXPRESS");
    public static final CreditCardTypeEnum DINERS = new CreditCardTypeEnum(4, "DINERS");

    private CreditCardTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<CreditCardTypeEnum> values() {
        return values(CreditCardTypeEnum.class);
    }

    /**
     * Finds the constant built with the given number through BaseEnum; valueOf(2), for example,
     * selects the one built with 2, MASTERCARD.
     */
    public static CreditCardTypeEnum valueOf(int ordinal) {
        return valueOf(CreditCardTypeEnum.class, ordinal);
    }
}
