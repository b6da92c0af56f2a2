package com.fenvetro.dxmarket.client.ui.generic;

/**
 * Told which button of a confirmation dialog was pressed.
 */
public interface DialogButtonClickListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
