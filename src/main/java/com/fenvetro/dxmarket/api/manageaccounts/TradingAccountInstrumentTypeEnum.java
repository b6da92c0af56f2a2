package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The kind of instruments a trading account trades. */
public class TradingAccountInstrumentTypeEnum extends BaseEnum {

    public static final TradingAccountInstrumentTypeEnum UNDEFINED = new TradingAccountInstrumentTypeEnum(0, "UNDEFINED");
    public static final TradingAccountInstrumentTypeEnum CFD = new TradingAccountInstrumentTypeEnum(1, "CFD");
    public static final TradingAccountInstrumentTypeEnum SPREAD_BETTING = new TradingAccountInstrumentTypeEnum(2, "SPREAD_BETTING");
    public static final TradingAccountInstrumentTypeEnum SHARE_DEALING = new TradingAccountInstrumentTypeEnum(3, "SHARE_DEALING");

    private TradingAccountInstrumentTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<TradingAccountInstrumentTypeEnum> values() {
        return values(TradingAccountInstrumentTypeEnum.class);
    }

    public static TradingAccountInstrumentTypeEnum valueOf(int ordinal) {
        return valueOf(TradingAccountInstrumentTypeEnum.class, ordinal);
    }
}
