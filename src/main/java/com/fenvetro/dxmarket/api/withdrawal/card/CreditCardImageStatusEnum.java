/*
 * Defines five review states for a credit card image as BaseEnum constants numbered 0 to 4. values
 * and valueOf delegate to BaseEnum with this class.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** Where the review of one image (front or back) of a credit card stands. */
public class CreditCardImageStatusEnum extends BaseEnum {

    /**
     * CreditCardTO starts both imageStatusFront and imageStatusBack at this value before any
     * review state is set.
     */
    public static final CreditCardImageStatusEnum UNDEFINED = new CreditCardImageStatusEnum(0, "UNDEFINED");
    public static final CreditCardImageStatusEnum PENDING = new CreditCardImageStatusEnum(1, "PENDING");
    public static final CreditCardImageStatusEnum IN_PROCESS = new CreditCardImageStatusEnum(2, "IN_PROCESS");
    public static final CreditCardImageStatusEnum APPROVED = new CreditCardImageStatusEnum(3, "APPROVED");
    public static final CreditCardImageStatusEnum REJECTED = new CreditCardImageStatusEnum(4, "REJECTED");

    /**
     * Private, so the constants above are the only instances this class creates.
     */
    private CreditCardImageStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<CreditCardImageStatusEnum> values() {
        return values(CreditCardImageStatusEnum.class);
    }

    public static CreditCardImageStatusEnum valueOf(int ordinal) {
        return valueOf(CreditCardImageStatusEnum.class, ordinal);
    }
}
