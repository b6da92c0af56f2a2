/*
 * Account kinds as BaseEnum constants, listed through values and found by ordinal through valueOf;
 * both pass this class to BaseEnum.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** Whether a trading account is real or demo. */
public class TradingAccountTypeEnum extends BaseEnum {

    public static final TradingAccountTypeEnum UNDEFINED = new TradingAccountTypeEnum(0, "UNDEFINED");
    public static final TradingAccountTypeEnum REAL = new TradingAccountTypeEnum(1, "REAL");
    public static final TradingAccountTypeEnum DEMO = new TradingAccountTypeEnum(2, "DEMO");

    /**
     * Private, so no code outside this class can create further account types.
     */
    private TradingAccountTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<TradingAccountTypeEnum> values() {
        return values(TradingAccountTypeEnum.class);
    }

    /**
     * Ordinal 1 was given to REAL and 2 to DEMO in the constants above.
     */
    public static TradingAccountTypeEnum valueOf(int ordinal) {
        return valueOf(TradingAccountTypeEnum.class, ordinal);
    }
}
