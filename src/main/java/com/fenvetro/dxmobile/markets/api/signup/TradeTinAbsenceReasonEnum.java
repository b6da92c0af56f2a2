/*
 * Reasons a client gives no tax identification number, as seven BaseEnum constants with codes 0 to
 * 6, plus valueOf to map a code back.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Why a client gives no tax identification number.
 */
public final class TradeTinAbsenceReasonEnum extends BaseEnum {

    /**
     * UNKNOWN holds code 0, so a code of 0 resolves to an actual reason constant rather than to an
     * absent value.
     */
    public static final TradeTinAbsenceReasonEnum UNKNOWN = new TradeTinAbsenceReasonEnum(0, "UNKNOWN");
    public static final TradeTinAbsenceReasonEnum DOES_NOT_ISSUE = new TradeTinAbsenceReasonEnum(1, "DOES_NOT_ISSUE");
    public static final TradeTinAbsenceReasonEnum NOT_RELEVANT = new TradeTinAbsenceReasonEnum(2, "NOT_RELEVANT");
    public static final TradeTinAbsenceReasonEnum NOT_REQUIRED = new TradeTinAbsenceReasonEnum(3, "NOT_REQUIRED");
    public static final TradeTinAbsenceReasonEnum NOT_TAXABLE_PERSON = new TradeTinAbsenceReasonEnum(4, "NOT_TAXABLE_PERSON");
    public static final TradeTinAbsenceReasonEnum UNABLE_TO_OBTAIN = new TradeTinAbsenceReasonEnum(5, "UNABLE_TO_OBTAIN");
    /**
     * OTHER closes the list at code 6; a new reason needs code 7 so that existing codes keep their
     * meaning.
     */
    public static final TradeTinAbsenceReasonEnum OTHER = new TradeTinAbsenceReasonEnum(6, "OTHER");

    private TradeTinAbsenceReasonEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static TradeTinAbsenceReasonEnum valueOf(int ordinal) {
        return valueOf(TradeTinAbsenceReasonEnum.class, ordinal);
    }
}
