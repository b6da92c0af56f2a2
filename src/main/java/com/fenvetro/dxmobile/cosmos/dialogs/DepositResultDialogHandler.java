/*
 * Base for handlers whose single dialog lives in the protected dialog field. Button clicks go to
 * the listener that registration installs, and sendHubEvent reports an analytics event tagged with
 * the last selected deposit amount position. Its priority is the highest int, so no caller
 * priority can exceed it.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;

import app.resources.Strings;

import app.binding.adapters.DataHolders;

public abstract class DepositResultDialogHandler extends DialogHandler {
    protected AlertDialog dialog;

    protected DepositResultDialogHandler(Context context) {
        super(context);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    protected void onNegativeBtnClicked() {
        // The negative button always reports VERIFY_ACCOUNT, whatever kind of dialog the subclass
        // built.
        getDialogClickListener().onNegativeButtonClicked(getCurrentDialog(), DialogType.VERIFY_ACCOUNT);
    }

    protected void onPositiveBtnClicked(DialogType dialogType) {
        getDialogClickListener().onPositiveButtonClicked(getCurrentDialog(), dialogType);
    }

    protected void sendHubEvent(int eventCategory, int eventName) {
        // A zero category or name means there is nothing to report, so no event is sent.
        if (eventCategory != 0
                && eventName != 0) {
            // The extra parameter is the Server_Language string, formatted with the position last
            // selected in the deposit amounts holder.
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(Strings.Pending_App, eventCategory, eventName,
                    new String[]{getApp().getString(Strings.Server_Language,
                            DataHolders.Companion.getDepositAmountsDataHolder(getApp()).getLastSelectedPosition())}
            );
        }
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
