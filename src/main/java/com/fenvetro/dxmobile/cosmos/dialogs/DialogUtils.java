/*
 * Gives an AlertDialog's positive and negative buttons the Colors.accent text colour. It uses the
 * theme-aware resource lookup on API 23 and up, and the older lookup below that.
 * AlertDialog.getButton yields null until the dialog is created and for buttons never set, so call
 * this after show on a dialog that has both buttons.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.resources.Colors;

public class DialogUtils {

    public static void updateDialogButtonsState(AlertDialog dialog, Context context) {
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ColorStateList buttonTextColors = context.getResources().getColorStateList(Colors.accent, context.getTheme());

            okButton.setTextColor(buttonTextColors);
            cancelButton.setTextColor(buttonTextColors);
        } else {
            ColorStateList buttonTextColors = context.getResources().getColorStateList(Colors.accent);

            okButton.setTextColor(buttonTextColors);
            cancelButton.setTextColor(buttonTextColors);
        }
    }
}
