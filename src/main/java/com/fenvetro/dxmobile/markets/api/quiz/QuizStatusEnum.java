/*
 * Three quiz states as BaseEnum constants numbered 0 to 2, with INCOMPLETE at 0 being the default
 * a QuizAnswersResponse starts with. valueOf(int) maps an ordinal back through the BaseEnum lookup
 * for this class.
 */
package com.fenvetro.dxmobile.markets.api.quiz;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * State of the appropriateness quiz.
 */
public final class QuizStatusEnum extends BaseEnum {

    public static final QuizStatusEnum INCOMPLETE = new QuizStatusEnum(0, "INCOMPLETE");
    public static final QuizStatusEnum COMPLETE = new QuizStatusEnum(1, "COMPLETE");
    public static final QuizStatusEnum FAILED = new QuizStatusEnum(2, "FAILED");

    private QuizStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static QuizStatusEnum valueOf(int ordinal) {
        return valueOf(QuizStatusEnum.class, ordinal);
    }
}
