/*
 * Fixed set of sign-up security questions, each a BaseEnum constant built with an integer code and
 * a name string equal to its field name, with valueOf mapping a code back to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Security question the client answers at sign-up.
 */
public final class MarketsSecurityQuestionEnum extends BaseEnum {

    /**
     * Codes run 0 to 5 in declaration order and are given as literals, so a new question needs the
     * next free code, 6, and existing codes must keep their values.
     */
    public static final MarketsSecurityQuestionEnum MOTHERS_MAIDEN_NAME = new MarketsSecurityQuestionEnum(0, "MOTHERS_MAIDEN_NAME");
    public static final MarketsSecurityQuestionEnum FAVORITE_TEACHERS_NAME = new MarketsSecurityQuestionEnum(1, "FAVORITE_TEACHERS_NAME");
    public static final MarketsSecurityQuestionEnum FAVORITE_TV_PROGRAM = new MarketsSecurityQuestionEnum(2, "FAVORITE_TV_PROGRAM");
    public static final MarketsSecurityQuestionEnum FAVORITE_COLOR = new MarketsSecurityQuestionEnum(3, "FAVORITE_COLOR");
    public static final MarketsSecurityQuestionEnum FAVORITE_SPORTS_TEAM_NAME = new MarketsSecurityQuestionEnum(4, "FAVORITE_SPORTS_TEAM_NAME");
    public static final MarketsSecurityQuestionEnum PETS_NAME = new MarketsSecurityQuestionEnum(5, "PETS_NAME");

    /**
     * Private, so the six constants above are the only instances this class creates.
     */
    private MarketsSecurityQuestionEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsSecurityQuestionEnum valueOf(int ordinal) {
        return valueOf(MarketsSecurityQuestionEnum.class, ordinal);
    }
}
