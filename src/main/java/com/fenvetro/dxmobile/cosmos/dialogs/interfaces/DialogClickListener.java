package com.fenvetro.dxmobile.cosmos.dialogs.interfaces;

import android.content.DialogInterface;

import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;

/**
 * Hears the buttons of the prompts the dialog handlers show.
 */
public interface DialogClickListener {

    void onPositiveButtonClicked(DialogInterface dialog, DialogType type);

    void onNegativeButtonClicked(DialogInterface dialog, DialogType type);
}
