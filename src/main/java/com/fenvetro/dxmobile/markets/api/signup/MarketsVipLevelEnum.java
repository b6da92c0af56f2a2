/*
 * VIP level as a BaseEnum with one constant, UNDEFINED at code 0, so 0 is the only code valueOf
 * can resolve.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * VIP level the server assigns to a client.
 */
public final class MarketsVipLevelEnum extends BaseEnum {

    public static final MarketsVipLevelEnum UNDEFINED = new MarketsVipLevelEnum(0, "UNDEFINED");

    /**
     * Private constructor, so no other level can be created outside this class.
     */
    private MarketsVipLevelEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsVipLevelEnum valueOf(int ordinal) {
        return valueOf(MarketsVipLevelEnum.class, ordinal);
    }
}
