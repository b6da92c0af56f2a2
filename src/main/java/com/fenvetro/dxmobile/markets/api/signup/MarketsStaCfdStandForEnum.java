/*
 * Three answer options for what CFD stands for, with codes 0 to 2; the type only lists the choices
 * and holds nothing that marks one of them as correct.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: what CFD stands for (sign-up questionnaire).
 */
public final class MarketsStaCfdStandForEnum extends BaseEnum {

    public static final MarketsStaCfdStandForEnum CONTRACTS_FOR_DIFFERENCE = new MarketsStaCfdStandForEnum(0, "CONTRACTS_FOR_DIFFERENCE");
    public static final MarketsStaCfdStandForEnum COMMISSION_FOR_DIVIDEND = new MarketsStaCfdStandForEnum(1, "COMMISSION_FOR_DIVIDEND");
    public static final MarketsStaCfdStandForEnum CONTRACTS_FROM_DEED = new MarketsStaCfdStandForEnum(2, "CONTRACTS_FROM_DEED");

    private MarketsStaCfdStandForEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves a code through BaseEnum.valueOf for this class; for example 2 gives
     * CONTRACTS_FROM_DEED.
     */
    public static MarketsStaCfdStandForEnum valueOf(int ordinal) {
        return valueOf(MarketsStaCfdStandForEnum.class, ordinal);
    }
}
