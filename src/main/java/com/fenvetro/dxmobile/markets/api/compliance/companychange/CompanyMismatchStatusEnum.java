package com.fenvetro.dxmobile.markets.api.compliance.companychange;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * State of a mismatch between the client's company and the one its country calls for.
 */
public final class CompanyMismatchStatusEnum extends BaseEnum {

    public static final CompanyMismatchStatusEnum UNDEFINED = new CompanyMismatchStatusEnum(0, "UNDEFINED");
    public static final CompanyMismatchStatusEnum PENDING = new CompanyMismatchStatusEnum(1, "PENDING");

    private CompanyMismatchStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static CompanyMismatchStatusEnum valueOf(int ordinal) {
        return valueOf(CompanyMismatchStatusEnum.class, ordinal);
    }
}
