/*
 * Three suspension grounds as fixed instances with ordinals 0 to 2, UNDEFINED at 0. valueOf(int)
 * returns the instance with the given ordinal through BaseEnum.
 */
package com.fenvetro.dxmobile.markets.api.compliance;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Why an account was suspended by compliance.
 */
public final class ComplianceSuspendedGroundEnum extends BaseEnum {

    public static final ComplianceSuspendedGroundEnum UNDEFINED = new ComplianceSuspendedGroundEnum(0, "UNDEFINED");
    public static final ComplianceSuspendedGroundEnum EXPIRED_DOCUMENTATION = new ComplianceSuspendedGroundEnum(1, "EXPIRED_DOCUMENTATION");
    public static final ComplianceSuspendedGroundEnum INACTIVITY = new ComplianceSuspendedGroundEnum(2, "INACTIVITY");

    private ComplianceSuspendedGroundEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static ComplianceSuspendedGroundEnum valueOf(int ordinal) {
        return valueOf(ComplianceSuspendedGroundEnum.class, ordinal);
    }
}
