/*
 * A closed set of trade platform types that can be looked up by ordinal; it holds only UNDEFINED,
 * with ordinal 0.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.BaseEnum;

public final class TradePlatformTypeEnum extends BaseEnum {
    public static final TradePlatformTypeEnum UNDEFINED = new TradePlatformTypeEnum(0, "UNDEFINED");

    private TradePlatformTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Only ordinal 0 belongs to a constant of this class.
     */
    public static TradePlatformTypeEnum valueOf(int ordinal) {
        return valueOf(TradePlatformTypeEnum.class, ordinal);
    }
}
