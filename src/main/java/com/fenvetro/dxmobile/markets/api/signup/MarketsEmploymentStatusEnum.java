/*
 * Five employment statuses for the sign-up questionnaire as BaseEnum constants with ordinals 0 to
 * 4. valueOf(int) maps an ordinal back to a constant through the BaseEnum lookup for this class,
 * for example 3 to RETIRED.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Employment status (sign-up questionnaire).
 */
public final class MarketsEmploymentStatusEnum extends BaseEnum {

    public static final MarketsEmploymentStatusEnum SALARIED_EMPLOYEE = new MarketsEmploymentStatusEnum(0, "SALARIED_EMPLOYEE");
    public static final MarketsEmploymentStatusEnum SELF_EMPLOYEE = new MarketsEmploymentStatusEnum(1, "SELF_EMPLOYEE");
    public static final MarketsEmploymentStatusEnum UNEMPLOYED = new MarketsEmploymentStatusEnum(2, "UNEMPLOYED");
    public static final MarketsEmploymentStatusEnum RETIRED = new MarketsEmploymentStatusEnum(3, "RETIRED");
    public static final MarketsEmploymentStatusEnum STUDENT = new MarketsEmploymentStatusEnum(4, "STUDENT");

    private MarketsEmploymentStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * The ordinal is the number each constant was built with above, so 0 gives SALARIED_EMPLOYEE
     * and 4 gives STUDENT.
     */
    public static MarketsEmploymentStatusEnum valueOf(int ordinal) {
        return valueOf(MarketsEmploymentStatusEnum.class, ordinal);
    }
}
