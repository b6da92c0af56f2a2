/*
 * Shows a deposit error dialog offering retry or close. The dialog is created, stored in the
 * inherited dialog field and then shown. Retry leads to the parent's positive handling with
 * DialogType.DEFAULT, and close to its negative handling.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;

import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DepositErrorDialogHandler extends DepositResultDialogHandler {

    public DepositErrorDialogHandler(Context context) {
        super(context);
    }

    public void show() {
        dialog = new MaterialAlertDialogBuilder(getContext())
                .setMessage(StringIds.depositErrorMessage)
                .setPositiveButton(StringIds.depositErrorRetryButton, (dialogInterface, i) -> super.onPositiveBtnClicked(DialogType.DEFAULT))
                .setNegativeButton(getApp().getString(StringIds.depositErrorCloseButton), (dialogInterface, i) -> super.onNegativeBtnClicked())
                .create();
        dialog.show();
    }
}
