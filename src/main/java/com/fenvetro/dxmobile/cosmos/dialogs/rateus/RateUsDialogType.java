package com.fenvetro.dxmobile.cosmos.dialogs.rateus;

/**
 * When the "rate us" prompt is offered: after login, or after a position was closed by hand or by
 * its take-profit.
 */
public enum RateUsDialogType {
    AFTER_LOGIN,
    MANUAL_POSITION_CLOSE,
    TAKE_PROFIT_POSITION_CLOSE
}
