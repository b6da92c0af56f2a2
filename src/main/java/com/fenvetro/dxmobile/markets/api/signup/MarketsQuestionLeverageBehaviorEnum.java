/*
 * Holds the three choices for the leverage-behaviour quiz question as BaseEnum singletons with
 * ordinals 0 to 2, each named after its field. valueOf(int) maps an ordinal back to a choice
 * through the inherited lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Quiz: how leverage behaves (sign-up questionnaire).
 */
public final class MarketsQuestionLeverageBehaviorEnum extends BaseEnum {

    public static final MarketsQuestionLeverageBehaviorEnum LEVERAGE_INCREASE_OR_LOSSES = new MarketsQuestionLeverageBehaviorEnum(0, "LEVERAGE_INCREASE_OR_LOSSES");
    public static final MarketsQuestionLeverageBehaviorEnum LEVERAGE_RISK_FREE = new MarketsQuestionLeverageBehaviorEnum(1, "LEVERAGE_RISK_FREE");
    /**
     * NONE is ordinal 2 here, while NONE is 0 in MarketsLeverageAverageLevelEnum and 4 in
     * MarketsFamiliarServiceTypeEnum. A "no answer" check must use this constant, not a fixed
     * number.
     */
    public static final MarketsQuestionLeverageBehaviorEnum NONE = new MarketsQuestionLeverageBehaviorEnum(2, "NONE");

    /**
     * Private in a final class, so the set stays at three.
     */
    private MarketsQuestionLeverageBehaviorEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 0 corresponds to LEVERAGE_INCREASE_OR_LOSSES.
     */
    public static MarketsQuestionLeverageBehaviorEnum valueOf(int ordinal) {
        return valueOf(MarketsQuestionLeverageBehaviorEnum.class, ordinal);
    }
}
