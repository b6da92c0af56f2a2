/*
 * The next-step prompts a client can be shown, as BaseEnum constants with fixed ordinals 0 to 29
 * and no gaps. Ordinals 0 to 16 hold the plain prompts and 17 to 29 the DEMO_ ones. valueOf(int)
 * maps an ordinal back to its constant, so the numbers, not the declaration order, tie each value
 * to its constant.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * What the server's client state machine asks the user to do next (register, deposit,
 * verify...); the DEMO_ variants are the prompts shown on a demo account.
 */
public final class StateMachineActionEnum extends BaseEnum {

    /**
     * UNDEFINED holds ordinal 0; each later constant takes the next number.
     */
    public static final StateMachineActionEnum UNDEFINED = new StateMachineActionEnum(0, "UNDEFINED");
    public static final StateMachineActionEnum TRADE = new StateMachineActionEnum(1, "TRADE");
    public static final StateMachineActionEnum DEPOSIT = new StateMachineActionEnum(2, "DEPOSIT");
    public static final StateMachineActionEnum DEPOSIT_BONUS = new StateMachineActionEnum(3, "DEPOSIT_BONUS");
    public static final StateMachineActionEnum FIRST_DEPOSIT_NO_BONUS = new StateMachineActionEnum(4, "FIRST_DEPOSIT_NO_BONUS");
    public static final StateMachineActionEnum FULL_REGISTRATION = new StateMachineActionEnum(5, "FULL_REGISTRATION");
    public static final StateMachineActionEnum SMS_VERIFICATION = new StateMachineActionEnum(6, "SMS_VERIFICATION");
    public static final StateMachineActionEnum UPLOAD_DOCUMENTS = new StateMachineActionEnum(7, "UPLOAD_DOCUMENTS");
    public static final StateMachineActionEnum DOCUMENTS_IN_REVIEW = new StateMachineActionEnum(8, "DOCUMENTS_IN_REVIEW");
    public static final StateMachineActionEnum DOCUMENTS_EXPIRED = new StateMachineActionEnum(9, "DOCUMENTS_EXPIRED");
    public static final StateMachineActionEnum DOCUMENTS_GOING_TO_EXPIRE = new StateMachineActionEnum(10, "DOCUMENTS_GOING_TO_EXPIRE");
    public static final StateMachineActionEnum CREDIT_CARD_VERIFY = new StateMachineActionEnum(11, "CREDIT_CARD_VERIFY");
    public static final StateMachineActionEnum QUIZ = new StateMachineActionEnum(12, "QUIZ");
    public static final StateMachineActionEnum QUIZ_FAILED = new StateMachineActionEnum(13, "QUIZ_FAILED");
    public static final StateMachineActionEnum MARGIN_CALL = new StateMachineActionEnum(14, "MARGIN_CALL");
    /**
     * SWITCH_TO_REAL and ECDD_PENDING_PHONE_VERIFICATION close the plain group at 15 and 16.
     */
    public static final StateMachineActionEnum SWITCH_TO_REAL = new StateMachineActionEnum(15, "SWITCH_TO_REAL");
    public static final StateMachineActionEnum ECDD_PENDING_PHONE_VERIFICATION = new StateMachineActionEnum(16, "ECDD_PENDING_PHONE_VERIFICATION");
    /**
     * The DEMO_ group starts here at 17; several mirror a plain prompt, as DEMO_DEPOSIT does
     * DEPOSIT at 2, while DEMO_VERIFY_ACCOUNT and DEMO_MULTIQUIZ_ELIGIBLE_QUIZ have no plain
     * counterpart.
     */
    public static final StateMachineActionEnum DEMO_FULL_REGISTRATION = new StateMachineActionEnum(17, "DEMO_FULL_REGISTRATION");
    public static final StateMachineActionEnum DEMO_FULL_REGISTRATION_BONUS = new StateMachineActionEnum(18, "DEMO_FULL_REGISTRATION_BONUS");
    public static final StateMachineActionEnum DEMO_DEPOSIT = new StateMachineActionEnum(19, "DEMO_DEPOSIT");
    public static final StateMachineActionEnum DEMO_DEPOSIT_BONUS = new StateMachineActionEnum(20, "DEMO_DEPOSIT_BONUS");
    public static final StateMachineActionEnum DEMO_VERIFY_ACCOUNT = new StateMachineActionEnum(21, "DEMO_VERIFY_ACCOUNT");
    public static final StateMachineActionEnum DEMO_VERIFY_ACCOUNT_BONUS = new StateMachineActionEnum(22, "DEMO_VERIFY_ACCOUNT_BONUS");
    public static final StateMachineActionEnum DEMO_CREDIT_CARD_VERIFY = new StateMachineActionEnum(23, "DEMO_CREDIT_CARD_VERIFY");
    public static final StateMachineActionEnum DEMO_SMS_VERIFICATION = new StateMachineActionEnum(24, "DEMO_SMS_VERIFICATION");
    public static final StateMachineActionEnum DEMO_QUIZ = new StateMachineActionEnum(25, "DEMO_QUIZ");
    public static final StateMachineActionEnum DEMO_QUIZ_FAILED = new StateMachineActionEnum(26, "DEMO_QUIZ_FAILED");
    public static final StateMachineActionEnum DEMO_DOCUMENTS_EXPIRED = new StateMachineActionEnum(27, "DEMO_DOCUMENTS_EXPIRED");
    public static final StateMachineActionEnum DEMO_DOCUMENTS_GOING_TO_EXPIRE = new StateMachineActionEnum(28, "DEMO_DOCUMENTS_GOING_TO_EXPIRE");
    /**
     * A new constant at 30 leaves every existing ordinal naming the same constant; renumbering any
     * of these would change what valueOf returns for that number.
     */
    public static final StateMachineActionEnum DEMO_MULTIQUIZ_ELIGIBLE_QUIZ = new StateMachineActionEnum(29, "DEMO_MULTIQUIZ_ELIGIBLE_QUIZ");

    private StateMachineActionEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static StateMachineActionEnum valueOf(int ordinal) {
        // For example valueOf(5) gives FULL_REGISTRATION and valueOf(24) gives
        // DEMO_SMS_VERIFICATION.
        return valueOf(StateMachineActionEnum.class, ordinal);
    }
}
