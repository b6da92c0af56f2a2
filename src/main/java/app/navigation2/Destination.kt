package app.navigation2

/**
 * Entries are grouped by feature. Declaration order fixes each ordinal, so inserting or moving an
 * entry shifts the ordinals of all entries after it.
 */
enum class Destination {
    // Deposits
    DEPOSIT,
    DEPOSIT_AMOUNT,
    DEPOSIT_AMOUNTS,
    FIRST_DEPOSIT,
    FIRST_DEPOSIT_CYSEC,
    // Registration
    SIGN_UP_RISK_CAUTION_ACCEPT,
    SIGN_UP_CONGRATULATIONS,
    SIGN_UP_LEVERAGE,
    SIGN_UP_SMS_VERIFICATION,
    FULL_REGISTRATION,
    SMS_VERIFICATION,
    PENDING_BONUS,
    // Withdrawals
    WITHDRAWAL,
    MANAGE_WITHDRAWAL,
    WITHDRAWAL_HISTORY,
    WITHDRAWAL_CHOOSE_METHOD,
    // Account
    POSITION_HISTORY,
    LEVERAGE,
    ACCOUNT_LEVEL_SETTINGS,
    SPREAD_REBATE,
    // Questionnaire
    QUESTIONNAIRE,
    // Elective professional
    ELECTIVE_PROFESSIONAL_DESC,
    OPEN_IN_BROWSER,
    // Personal settings
    CUSTOMER_INFORMATION,
    ACCOUNT_CLASSIFICATION,
    CHANGE_PASSWORD,
    FORCE_CHANGE_PASSWORD,
    NOTIFICATION_SETTINGS,
    TIME_ZONE,
    // Miscs
    LIVE_CHAT,
    MANAGE_ACCOUNTS,
    FINAL_CONFIRMATION_FRAGMENT,
    // The appropriateness quiz (a state machine action's intermediate step)
    QUIZ,
    // The personal data a user registered in short still has to give
    PARTIAL_REGISTRATION
}
