/*
 * Holds four score levels as BaseEnum singletons with ordinals 0 to 3. UNDEFINED comes first, then
 * LOW, MEDIUM and HIGH. valueOf(int) maps an ordinal back to a level through the inherited lookup
 * with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness score of a client after the sign-up questionnaire.
 */
public final class MarketsScoreLevelEnum extends BaseEnum {

    /**
     * UNDEFINED is 0 and the graded levels rise from 1 to 3. A test such as "ordinal at least
     * MEDIUM's" accepts MEDIUM and HIGH but rejects LOW and UNDEFINED.
     */
    public static final MarketsScoreLevelEnum UNDEFINED = new MarketsScoreLevelEnum(0, "UNDEFINED");
    public static final MarketsScoreLevelEnum LOW = new MarketsScoreLevelEnum(1, "LOW");
    public static final MarketsScoreLevelEnum MEDIUM = new MarketsScoreLevelEnum(2, "MEDIUM");
    public static final MarketsScoreLevelEnum HIGH = new MarketsScoreLevelEnum(3, "HIGH");

    private MarketsScoreLevelEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 3 corresponds to HIGH.
     */
    public static MarketsScoreLevelEnum valueOf(int ordinal) {
        return valueOf(MarketsScoreLevelEnum.class, ordinal);
    }
}
