/*
 * Two answer options for the margin-call test question, DEPOSIT_REQUEST (0) and PROFIT_NOTICE (1),
 * held as BaseEnum constants with valueOf resolving a code.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: what a margin call is (sign-up questionnaire).
 */
public final class MarketsStaMarginCallEnum extends BaseEnum {

    public static final MarketsStaMarginCallEnum DEPOSIT_REQUEST = new MarketsStaMarginCallEnum(0, "DEPOSIT_REQUEST");
    public static final MarketsStaMarginCallEnum PROFIT_NOTICE = new MarketsStaMarginCallEnum(1, "PROFIT_NOTICE");

    /**
     * Private, so these two are the only instances.
     */
    private MarketsStaMarginCallEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsStaMarginCallEnum valueOf(int ordinal) {
        return valueOf(MarketsStaMarginCallEnum.class, ordinal);
    }
}
