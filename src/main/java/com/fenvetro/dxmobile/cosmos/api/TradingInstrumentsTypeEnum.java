package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Which instruments a trading list shows: the popular ones, the favourites (as a set or in
 * the user's order), a category, or a custom set of symbols.
 */
public final class TradingInstrumentsTypeEnum extends BaseEnum {

    public static final TradingInstrumentsTypeEnum POPULAR = new TradingInstrumentsTypeEnum(0, "POPULAR");
    public static final TradingInstrumentsTypeEnum FAVORITES = new TradingInstrumentsTypeEnum(1, "FAVORITES");
    public static final TradingInstrumentsTypeEnum ORDERED_FAVORITES = new TradingInstrumentsTypeEnum(2, "ORDERED_FAVORITES");
    public static final TradingInstrumentsTypeEnum CATEGORY = new TradingInstrumentsTypeEnum(3, "CATEGORY");
    public static final TradingInstrumentsTypeEnum CUSTOM = new TradingInstrumentsTypeEnum(4, "CUSTOM");

    private TradingInstrumentsTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static TradingInstrumentsTypeEnum valueOf(int ordinal) {
        return valueOf(TradingInstrumentsTypeEnum.class, ordinal);
    }

    public String getName() {
        return name();
    }
}
