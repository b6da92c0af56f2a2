/*
 * Two questionnaire kinds as BaseEnum constants with ordinals 0 and 1. valueOf(int) resolves an
 * ordinal through the BaseEnum lookup for this class, so an ordinal received from elsewhere maps
 * back to a constant.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Which questionnaire is opened.
 */
public final class QuestionnaireTypeEnum extends BaseEnum {

    public static final QuestionnaireTypeEnum ELECTIVE_PROFESSIONAL = new QuestionnaireTypeEnum(0, "ELECTIVE_PROFESSIONAL");
    public static final QuestionnaireTypeEnum MULTIPLE_QUIZZES = new QuestionnaireTypeEnum(1, "MULTIPLE_QUIZZES");

    private QuestionnaireTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static QuestionnaireTypeEnum valueOf(int ordinal) {
        return valueOf(QuestionnaireTypeEnum.class, ordinal);
    }
}
