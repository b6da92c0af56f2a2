/*
 * Defines four card verification states as BaseEnum constants numbered 0 to 3. valueOf looks them
 * up by ordinal, and values lists them.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** Where the verification of a credit card stands. */
public class CreditCardStatusEnum extends BaseEnum {

    /**
     * Default status of every new CreditCardTO, including CreditCardTO.EMPTY.
     */
    public static final CreditCardStatusEnum UNDEFINED = new CreditCardStatusEnum(0, "UNDEFINED");
    public static final CreditCardStatusEnum PENDING = new CreditCardStatusEnum(1, "PENDING");
    public static final CreditCardStatusEnum APPROVED = new CreditCardStatusEnum(2, "APPROVED");
    public static final CreditCardStatusEnum REJECTED = new CreditCardStatusEnum(3, "REJECTED");

    /**
     * Private, so the four constants above are the only instances this class creates.
     */
    private CreditCardStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<CreditCardStatusEnum> values() {
        return values(CreditCardStatusEnum.class);
    }

    public static CreditCardStatusEnum valueOf(int ordinal) {
        return valueOf(CreditCardStatusEnum.class, ordinal);
    }
}
