/*
 * Lists the seven states of a withdrawal request as BaseEnum constants numbered 0 to 6. values and
 * valueOf look them up through BaseEnum by this class and by ordinal.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The state of a withdrawal request. As a history filter, UNDEFINED stands for every state. */
public class WithdrawalStatus extends BaseEnum {

    /**
     * Ordinal 0 is also the default filter of GetWithdrawalHistoryRequest, which holds ordinals as
     * plain ints. Renumbering these constants changes what a given filter value selects.
     */
    public static final WithdrawalStatus UNDEFINED = new WithdrawalStatus(0, "UNDEFINED");
    public static final WithdrawalStatus IN_PROGRESS = new WithdrawalStatus(1, "IN_PROGRESS");
    public static final WithdrawalStatus PROCESSED = new WithdrawalStatus(2, "PROCESSED");
    public static final WithdrawalStatus COMPLETED = new WithdrawalStatus(3, "COMPLETED");
    public static final WithdrawalStatus CANCELLING = new WithdrawalStatus(4, "CANCELLING");
    public static final WithdrawalStatus CANCELLED = new WithdrawalStatus(5, "CANCELLED");
    public static final WithdrawalStatus REJECTED = new WithdrawalStatus(6, "REJECTED");

    private WithdrawalStatus(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<WithdrawalStatus> values() {
        return values(WithdrawalStatus.class);
    }

    public static WithdrawalStatus valueOf(int ordinal) {
        return valueOf(WithdrawalStatus.class, ordinal);
    }
}
