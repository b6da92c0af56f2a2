/*
 * Defines a closed set of four withdrawal method constants with ordinals 0 to 3 on top of
 * BaseEnum, whose class-based helpers back the values and valueOf lookups.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** A way money can be withdrawn. */
public class WithdrawalMethodEnum extends BaseEnum {

    /**
     * UNDEFINED, ordinal 0, is the default method in SubmitWithdrawalRequest and
     * WithdrawalMethodTO.
     */
    public static final WithdrawalMethodEnum UNDEFINED = new WithdrawalMethodEnum(0, "UNDEFINED");
    public static final WithdrawalMethodEnum WIRE_TRANSFER = new WithdrawalMethodEnum(1, "WIRE_TRANSFER");
    public static final WithdrawalMethodEnum MONEY_BOOKERS = new WithdrawalMethodEnum(2, "MONEY_BOOKERS");
    public static final WithdrawalMethodEnum NETELLER = new WithdrawalMethodEnum(3, "NETELLER");

    /**
     * Private, so no instances exist beyond the constants declared here.
     */
    private WithdrawalMethodEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<WithdrawalMethodEnum> values() {
        return values(WithdrawalMethodEnum.class);
    }

    public static WithdrawalMethodEnum valueOf(int ordinal) {
        return valueOf(WithdrawalMethodEnum.class, ordinal);
    }
}
