/*
 * Two answer options for the appropriateness-test question on avoiding a margin stop,
 * CLOSE_POSITIONS (0) and OPEN_POSITIONS (1), with valueOf mapping a code to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: what avoids a margin stop (sign-up questionnaire).
 */
public final class MarketsStaAvoidMarginStopEnum extends BaseEnum {

    public static final MarketsStaAvoidMarginStopEnum CLOSE_POSITIONS = new MarketsStaAvoidMarginStopEnum(0, "CLOSE_POSITIONS");
    public static final MarketsStaAvoidMarginStopEnum OPEN_POSITIONS = new MarketsStaAvoidMarginStopEnum(1, "OPEN_POSITIONS");

    /**
     * Private constructor, so no instances exist beyond these two.
     */
    private MarketsStaAvoidMarginStopEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsStaAvoidMarginStopEnum valueOf(int ordinal) {
        return valueOf(MarketsStaAvoidMarginStopEnum.class, ordinal);
    }
}
