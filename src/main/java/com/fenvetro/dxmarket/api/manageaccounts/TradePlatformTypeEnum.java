package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The platform a trading account runs on. */
public class TradePlatformTypeEnum extends BaseEnum {

    public static final TradePlatformTypeEnum UNDEFINED = new TradePlatformTypeEnum(0, "UNDEFINED");
    public static final TradePlatformTypeEnum MT4 = new TradePlatformTypeEnum(1, "MT4");
    public static final TradePlatformTypeEnum DX = new TradePlatformTypeEnum(2, "DX");

    private TradePlatformTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<TradePlatformTypeEnum> values() {
        return values(TradePlatformTypeEnum.class);
    }

    public static TradePlatformTypeEnum valueOf(int ordinal) {
        return valueOf(TradePlatformTypeEnum.class, ordinal);
    }
}
