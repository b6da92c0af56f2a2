/*
 * Two answer options for the market-knowledge test question, CAN_BE_PACTICED (0) and
 * DO_NOT_NEED_KNOWLEDGE (1), with valueOf mapping a code back to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: knowledge of markets (sign-up questionnaire).
 */
public final class MarketsStaKnowledgeOfMarketsEnum extends BaseEnum {

    /**
     * The name string passed to the base class is spelled exactly like the field name, so the two
     * stay in step.
     */
    public static final MarketsStaKnowledgeOfMarketsEnum CAN_BE_PACTICED = new MarketsStaKnowledgeOfMarketsEnum(0, "CAN_BE_PACTICED");
    public static final MarketsStaKnowledgeOfMarketsEnum DO_NOT_NEED_KNOWLEDGE = new MarketsStaKnowledgeOfMarketsEnum(1, "DO_NOT_NEED_KNOWLEDGE");

    private MarketsStaKnowledgeOfMarketsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsStaKnowledgeOfMarketsEnum valueOf(int ordinal) {
        return valueOf(MarketsStaKnowledgeOfMarketsEnum.class, ordinal);
    }
}
