/*
 * Lists the bonus request types a deposit URL request can carry. DEPOSIT_BONUS, at ordinal 0, is
 * the only value and the constructor is private, so no other values can be made; valueOf(int)
 * passes the ordinal and this class to BaseEnum's lookup.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Kind of deposit bonus request.
 */
public final class DepositBonusRequestTypeEnum extends BaseEnum {

    public static final DepositBonusRequestTypeEnum DEPOSIT_BONUS = new DepositBonusRequestTypeEnum(0, "DEPOSIT_BONUS");

    private DepositBonusRequestTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static DepositBonusRequestTypeEnum valueOf(int ordinal) {
        return valueOf(DepositBonusRequestTypeEnum.class, ordinal);
    }
}
