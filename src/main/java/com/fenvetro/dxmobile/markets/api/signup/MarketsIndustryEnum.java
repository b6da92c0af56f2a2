/*
 * Provides thirty-three industry answers as BaseEnum singletons with ordinals 0 to 32, each with a
 * name equal to its field name. Because the constructor is private and the class final, only these
 * constants exist. valueOf(int) maps an ordinal back to a constant through the inherited lookup,
 * so the integers here are the stable keys for each industry. Single-field industries come first,
 * and constants whose names join several fields sit at the end.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Industry the client works in (sign-up questionnaire).
 */
public final class MarketsIndustryEnum extends BaseEnum {

    /**
     * Ordinals run in declaration order from 0 with no gaps. Inserting a constant in the middle
     * would shift every later ordinal and change what valueOf(int) returns for existing codes.
     */
    public static final MarketsIndustryEnum ACCOUNTANCY = new MarketsIndustryEnum(0, "ACCOUNTANCY");
    public static final MarketsIndustryEnum ADMIN_SECRETARIAL = new MarketsIndustryEnum(1, "ADMIN_SECRETARIAL");
    public static final MarketsIndustryEnum AGRICULTURE = new MarketsIndustryEnum(2, "AGRICULTURE");
    /**
     * Financial services appear as three separate constants that are not adjacent:
     * FINANCIAL_SERVICES_BANKING is 3, FINANCIAL_SERVICES_OTHER is 9 and
     * FINANCIAL_SERVICES_INSURANCE is 13. A check for any financial-services industry has to name
     * all three rather than test an ordinal range.
     */
    public static final MarketsIndustryEnum FINANCIAL_SERVICES_BANKING = new MarketsIndustryEnum(3, "FINANCIAL_SERVICES_BANKING");
    public static final MarketsIndustryEnum CATERING_HOSPITALITY = new MarketsIndustryEnum(4, "CATERING_HOSPITALITY");
    public static final MarketsIndustryEnum CREATIVE_MEDIA = new MarketsIndustryEnum(5, "CREATIVE_MEDIA");
    public static final MarketsIndustryEnum EDUCATION = new MarketsIndustryEnum(6, "EDUCATION");
    public static final MarketsIndustryEnum EMERGENCY_SERVICES = new MarketsIndustryEnum(7, "EMERGENCY_SERVICES");
    public static final MarketsIndustryEnum ENGINEERING = new MarketsIndustryEnum(8, "ENGINEERING");
    public static final MarketsIndustryEnum FINANCIAL_SERVICES_OTHER = new MarketsIndustryEnum(9, "FINANCIAL_SERVICES_OTHER");
    public static final MarketsIndustryEnum HEALTH_MEDICINE = new MarketsIndustryEnum(10, "HEALTH_MEDICINE");
    public static final MarketsIndustryEnum HM_FORCES = new MarketsIndustryEnum(11, "HM_FORCES");
    public static final MarketsIndustryEnum HR = new MarketsIndustryEnum(12, "HR");
    public static final MarketsIndustryEnum FINANCIAL_SERVICES_INSURANCE = new MarketsIndustryEnum(13, "FINANCIAL_SERVICES_INSURANCE");
    public static final MarketsIndustryEnum IT = new MarketsIndustryEnum(14, "IT");
    public static final MarketsIndustryEnum LEGAL = new MarketsIndustryEnum(15, "LEGAL");
    public static final MarketsIndustryEnum LEISURE_ENTERTAINMENT_TOURISM = new MarketsIndustryEnum(16, "LEISURE_ENTERTAINMENT_TOURISM");
    public static final MarketsIndustryEnum MANUFACTURING = new MarketsIndustryEnum(17, "MANUFACTURING");
    public static final MarketsIndustryEnum MARKETING_PR_ADVERTISING = new MarketsIndustryEnum(18, "MARKETING_PR_ADVERTISING");
    public static final MarketsIndustryEnum PHARMACEUTICALS = new MarketsIndustryEnum(19, "PHARMACEUTICALS");
    public static final MarketsIndustryEnum PROPERTY_CONSTRUCTIONS_TRADES = new MarketsIndustryEnum(20, "PROPERTY_CONSTRUCTIONS_TRADES");
    public static final MarketsIndustryEnum RETAIL = new MarketsIndustryEnum(21, "RETAIL");
    public static final MarketsIndustryEnum SALES = new MarketsIndustryEnum(22, "SALES");
    public static final MarketsIndustryEnum SOCIAL_CARE_SERVICES = new MarketsIndustryEnum(23, "SOCIAL_CARE_SERVICES");
    public static final MarketsIndustryEnum TELECOMMUNICATIONS = new MarketsIndustryEnum(24, "TELECOMMUNICATIONS");
    public static final MarketsIndustryEnum TRANSPORT_LOGISTICS = new MarketsIndustryEnum(25, "TRANSPORT_LOGISTICS");
    /**
     * OTHER is 26, not the last ordinal; five more constants follow it. Do not use OTHER's ordinal
     * as an upper bound for the set.
     */
    public static final MarketsIndustryEnum OTHER = new MarketsIndustryEnum(26, "OTHER");
    /**
     * Constants from 27 to 32 carry names that join earlier fields. They are distinct values:
     * IT_PHARMACEUTICALS (30) is not equal to IT (14) or PHARMACEUTICALS (19), so a comparison
     * with one of the single constants will not match the combined one.
     */
    public static final MarketsIndustryEnum PROPERTY_AND_LAND = new MarketsIndustryEnum(27, "PROPERTY_AND_LAND");
    public static final MarketsIndustryEnum TRADE_SALES_RETAIL = new MarketsIndustryEnum(28, "TRADE_SALES_RETAIL");
    public static final MarketsIndustryEnum TOURISM_AND_ENTERTAITMENT = new MarketsIndustryEnum(29, "TOURISM_AND_ENTERTAITMENT");
    public static final MarketsIndustryEnum IT_PHARMACEUTICALS = new MarketsIndustryEnum(30, "IT_PHARMACEUTICALS");
    public static final MarketsIndustryEnum ADMIN_SECRETARIAL_ENGINEERING_HR = new MarketsIndustryEnum(31, "ADMIN_SECRETARIAL_ENGINEERING_HR");
    /**
     * SOCIAL_CARE_EMERGENCY_MEDICINE has the highest ordinal, 32. A new industry should take 33 to
     * leave existing codes unchanged.
     */
    public static final MarketsIndustryEnum SOCIAL_CARE_EMERGENCY_MEDICINE = new MarketsIndustryEnum(32, "SOCIAL_CARE_EMERGENCY_MEDICINE");

    /**
     * Hands the ordinal and name to BaseEnum. It is private, so the constants above are the
     * complete set.
     */
    private MarketsIndustryEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Passes this class token so the lookup is limited to industries; for example, 14 corresponds
     * to IT and 29 to TOURISM_AND_ENTERTAITMENT.
     */
    public static MarketsIndustryEnum valueOf(int ordinal) {
        return valueOf(MarketsIndustryEnum.class, ordinal);
    }
}
