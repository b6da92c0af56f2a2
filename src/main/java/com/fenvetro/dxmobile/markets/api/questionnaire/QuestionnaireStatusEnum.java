/*
 * Fixed set of questionnaire states built on BaseEnum, with ordinals 0 to 2. Each constant carries
 * an ordinal and a name, and valueOf maps an ordinal back to a constant through the BaseEnum
 * lookup keyed by this class.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * State of a questionnaire.
 */
public final class QuestionnaireStatusEnum extends BaseEnum {

    public static final QuestionnaireStatusEnum NOT_STARTED = new QuestionnaireStatusEnum(0, "NOT_STARTED");
    public static final QuestionnaireStatusEnum IN_PROGRESS = new QuestionnaireStatusEnum(1, "IN_PROGRESS");
    public static final QuestionnaireStatusEnum REJECTED = new QuestionnaireStatusEnum(2, "REJECTED");

    private QuestionnaireStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static QuestionnaireStatusEnum valueOf(int ordinal) {
        return valueOf(QuestionnaireStatusEnum.class, ordinal);
    }
}
