/*
 * Two registration modes as BaseEnum constants: SHORT has code 0 and FULL has code 1.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Short (partial) or full registration.
 */
public final class MarketsSignUpModeEnum extends BaseEnum {

    public static final MarketsSignUpModeEnum SHORT = new MarketsSignUpModeEnum(0, "SHORT");
    public static final MarketsSignUpModeEnum FULL = new MarketsSignUpModeEnum(1, "FULL");

    private MarketsSignUpModeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves a code through BaseEnum.valueOf for this class, so only 0 and 1 name a constant
     * here.
     */
    public static MarketsSignUpModeEnum valueOf(int ordinal) {
        return valueOf(MarketsSignUpModeEnum.class, ordinal);
    }
}
