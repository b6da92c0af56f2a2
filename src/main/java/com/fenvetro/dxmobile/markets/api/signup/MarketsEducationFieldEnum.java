/*
 * Fields of education for the sign-up questionnaire as BaseEnum constants with ordinals 0 to 25.
 * valueOf(int) maps an ordinal back to a constant through the BaseEnum lookup for this class.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Field of education (sign-up questionnaire).
 */
public final class MarketsEducationFieldEnum extends BaseEnum {

    /**
     * Ordinals 0 to 21 list single fields and end with OTHER at 21; ordinals 22 to 25 group
     * several fields under one constant.
     */
    public static final MarketsEducationFieldEnum ACCOUNTING = new MarketsEducationFieldEnum(0, "ACCOUNTING");
    public static final MarketsEducationFieldEnum AGRICULTURE = new MarketsEducationFieldEnum(1, "AGRICULTURE");
    public static final MarketsEducationFieldEnum ARCHITECTURE = new MarketsEducationFieldEnum(2, "ARCHITECTURE");
    public static final MarketsEducationFieldEnum BANKING = new MarketsEducationFieldEnum(3, "BANKING");
    public static final MarketsEducationFieldEnum BUSINESS_ADMINISTRATION = new MarketsEducationFieldEnum(4, "BUSINESS_ADMINISTRATION");
    public static final MarketsEducationFieldEnum ECONOMICS = new MarketsEducationFieldEnum(5, "ECONOMICS");
    public static final MarketsEducationFieldEnum ENGINEERING = new MarketsEducationFieldEnum(6, "ENGINEERING");
    public static final MarketsEducationFieldEnum FINANCE = new MarketsEducationFieldEnum(7, "FINANCE");
    public static final MarketsEducationFieldEnum HOSPITALITY_TOURISM = new MarketsEducationFieldEnum(8, "HOSPITALITY_TOURISM");
    public static final MarketsEducationFieldEnum HUMAN_RESOURCE = new MarketsEducationFieldEnum(9, "HUMAN_RESOURCE");
    public static final MarketsEducationFieldEnum IT_COMPUTER_SCIENCE = new MarketsEducationFieldEnum(10, "IT_COMPUTER_SCIENCE");
    public static final MarketsEducationFieldEnum LAW = new MarketsEducationFieldEnum(11, "LAW");
    public static final MarketsEducationFieldEnum LINGUISTICS = new MarketsEducationFieldEnum(12, "LINGUISTICS");
    public static final MarketsEducationFieldEnum LOGISTICS = new MarketsEducationFieldEnum(13, "LOGISTICS");
    public static final MarketsEducationFieldEnum MATHEMATICS = new MarketsEducationFieldEnum(14, "MATHEMATICS");
    public static final MarketsEducationFieldEnum MEDIA = new MarketsEducationFieldEnum(15, "MEDIA");
    public static final MarketsEducationFieldEnum MEDICINE = new MarketsEducationFieldEnum(16, "MEDICINE");
    public static final MarketsEducationFieldEnum NATURAL_SCIENCES = new MarketsEducationFieldEnum(17, "NATURAL_SCIENCES");
    public static final MarketsEducationFieldEnum PHARMACEUTICALS = new MarketsEducationFieldEnum(18, "PHARMACEUTICALS");
    public static final MarketsEducationFieldEnum PSYCHOLOGY = new MarketsEducationFieldEnum(19, "PSYCHOLOGY");
    public static final MarketsEducationFieldEnum SOCIAL_SCIENCES = new MarketsEducationFieldEnum(20, "SOCIAL_SCIENCES");
    /**
     * OTHER is not the last ordinal; the combined constants follow it at 22 to 25, so the highest
     * ordinal is not the catch-all.
     */
    public static final MarketsEducationFieldEnum OTHER = new MarketsEducationFieldEnum(21, "OTHER");
    /**
     * Combined groups exist alongside the single fields they cover. ACCOUNTING at 0 and BANKING at
     * 3 coexist with ACCOUNTING_BANKING_BUSINESS at 22, so a client may hold either form, and
     * comparing a single constant with a combined one never gives a match.
     */
    public static final MarketsEducationFieldEnum ACCOUNTING_BANKING_BUSINESS = new MarketsEducationFieldEnum(22, "ACCOUNTING_BANKING_BUSINESS");
    public static final MarketsEducationFieldEnum COMPUTER_SCIENCE_IT_ENGINEERING = new MarketsEducationFieldEnum(23, "COMPUTER_SCIENCE_IT_ENGINEERING");
    public static final MarketsEducationFieldEnum MEDICINE_SCIENCE = new MarketsEducationFieldEnum(24, "MEDICINE_SCIENCE");
    public static final MarketsEducationFieldEnum ARTS_FASHION_LANGUAGES = new MarketsEducationFieldEnum(25, "ARTS_FASHION_LANGUAGES");

    /**
     * Private, so only the constants declared in this final class exist.
     */
    private MarketsEducationFieldEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Example: valueOf(24) resolves to MEDICINE_SCIENCE and valueOf(16) to MEDICINE, two different
     * constants.
     */
    public static MarketsEducationFieldEnum valueOf(int ordinal) {
        return valueOf(MarketsEducationFieldEnum.class, ordinal);
    }
}
