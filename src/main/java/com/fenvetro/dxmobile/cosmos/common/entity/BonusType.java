package com.fenvetro.dxmobile.cosmos.common.entity;

/**
 * The bonuses a client can earn; each is configured in the bonus map under its name.
 */
public enum BonusType {
    FULL_REGISTRATION_BONUS,
    SMS_VERIFICATION_BONUS,
    VERIFIED_ID_BONUS,
    VERIFIED_RESIDENCE_BONUS,
    QUIZ_ASIC_BONUS
}
