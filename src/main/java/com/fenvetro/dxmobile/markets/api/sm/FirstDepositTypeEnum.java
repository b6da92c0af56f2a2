/*
 * The six labels a first-deposit offer can carry, as BaseEnum constants with ordinals 0 to 5,
 * where UNDEFINED at 0 is the label FirstDepositBonusTO starts with.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * How a first-deposit bonus offer is labelled.
 */
public final class FirstDepositTypeEnum extends BaseEnum {

    public static final FirstDepositTypeEnum UNDEFINED = new FirstDepositTypeEnum(0, "UNDEFINED");
    public static final FirstDepositTypeEnum NORMAL = new FirstDepositTypeEnum(1, "NORMAL");
    public static final FirstDepositTypeEnum MOST_POPULAR = new FirstDepositTypeEnum(2, "MOST_POPULAR");
    public static final FirstDepositTypeEnum BEST_VALUE = new FirstDepositTypeEnum(3, "BEST_VALUE");
    public static final FirstDepositTypeEnum BIGGEST_VALUE = new FirstDepositTypeEnum(4, "BIGGEST_VALUE");
    public static final FirstDepositTypeEnum NO_BONUS = new FirstDepositTypeEnum(5, "NO_BONUS");

    private FirstDepositTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Maps an ordinal back to its constant, so 3 gives BEST_VALUE and 5 gives NO_BONUS.
     */
    public static FirstDepositTypeEnum valueOf(int ordinal) {
        return valueOf(FirstDepositTypeEnum.class, ordinal);
    }
}
