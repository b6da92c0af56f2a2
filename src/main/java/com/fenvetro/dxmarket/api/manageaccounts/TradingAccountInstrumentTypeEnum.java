/*
 * Trading account instrument kinds as fixed BaseEnum constants, each built once with its ordinal
 * and name and found again from an ordinal through valueOf.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.BaseEnum;

public final class TradingAccountInstrumentTypeEnum extends BaseEnum {
    public static final TradingAccountInstrumentTypeEnum UNDEFINED = new TradingAccountInstrumentTypeEnum(0, "UNDEFINED");
    public static final TradingAccountInstrumentTypeEnum CFD = new TradingAccountInstrumentTypeEnum(1, "CFD");
    public static final TradingAccountInstrumentTypeEnum SHARE_DEALING = new TradingAccountInstrumentTypeEnum(2, "SHARE_DEALING");
    public static final TradingAccountInstrumentTypeEnum SPREAD_BETTING = new TradingAccountInstrumentTypeEnum(3, "SPREAD_BETTING");

    /**
     * The class is final and this constructor is private, so the four constants declared here are
     * the only instances.
     */
    private TradingAccountInstrumentTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Ordinals 0 to 3 are the ones given to the constants above.
     */
    public static TradingAccountInstrumentTypeEnum valueOf(int ordinal) {
        return valueOf(TradingAccountInstrumentTypeEnum.class, ordinal);
    }
}
