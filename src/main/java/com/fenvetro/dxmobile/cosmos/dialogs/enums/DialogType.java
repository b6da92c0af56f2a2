package com.fenvetro.dxmobile.cosmos.dialogs.enums;

/**
 * Which prompt a dialog button belongs to, so the dialog manager knows what a click answers.
 */
public enum DialogType {
    DEFAULT,
    VERIFY_ACCOUNT,
    PRE_REGISTRATION,
    NO_DEPOSIT
}
