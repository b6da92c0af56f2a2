/*
 * Shows the result of a card deposit, with text, buttons and analytics that depend on success and
 * on depositAttempts. Zero (or less, for the message) means a first deposit; one means a repeat
 * that may use the fast verification texts; more means a repeat whose message ignores success.
 * show builds a dialog that cannot be cancelled, stores it in this class's own dialog field, and
 * records the shown event only after display. Clicks send an events-hub event and then call the
 * parent's positive or negative handling.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DepositCCardSuccessDialogHandler extends DepositResultDialogHandler {

    /**
     * Set by show and read by getCurrentDialog.
     */
    private AlertDialog dialog;

    public DepositCCardSuccessDialogHandler(Context context) {
        super(context);
    }

    /**
     * Example: success with one attempt and the fast mode flag on gives the fast verification
     * success text, while failure with three attempts still gives the repeat text.
     */
    private String getMessage(boolean success, int depositAttempts) {
        if (depositAttempts <= 0) {
            if (success) {
                return getContext().getString(StringIds.cardDepositSuccessMessage);
            } else {
                return getContext().getString(StringIds.depositFailedMessage);
            }
        } else if (depositAttempts == 1) {
            if (getApp().getProperties().isFeatureEnabled("credit_card_verification.fast_mode.enabled")) {
                return success ? getContext().getString(StringIds.cardFastVerificationSuccessMessage) : getContext().getString(StringIds.cardFastVerificationFailureMessage);
            }
            return success ? getContext().getString(StringIds.cardDepositRepeatMessage) : getContext().getString(StringIds.depositFailedMessage);
        } else {
            return getContext().getString(StringIds.cardDepositRepeatMessage);
        }
    }

    private void sendHubEvent(boolean success, int depositAttempts, int event) {
        // Subcategory by case: success with zero attempts gives deposit attempt, success otherwise
        // gives repeat deposit, failure with zero attempts gives deposit result, and failure with
        // any other count gives 0.
        int deposit = success ? (depositAttempts == 0 ? StringIds.depositAttemptSubCategory : StringIds.repeatDepositSubCategory) : (depositAttempts == 0 ? StringIds.depositResultSubCategory : 0);
        super.sendHubEvent(deposit, event);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    public void show(boolean success, int depositAttempts) {
        // The dialog cannot be cancelled. The positive label is the verify text whenever the
        // deposit failed or is a repeat.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setCancelable(false)
                .setTitle(StringIds.cardDepositResultTitle)
                .setMessage(getMessage(success, depositAttempts))
                .setPositiveButton((!success || depositAttempts > 0) ? StringIds.cardVerifyPositiveButton : StringIds.cardSuccessPositiveButton, (dialogInterface, i) -> {
                    // Event id is 0 for a successful first deposit and verify otherwise; exactly
                    // one attempt overrides this to continue on success. Example: success with two
                    // attempts sends the verify action under the repeat deposit subcategory.
                    int event = depositAttempts == 0 && success ? 0 : StringIds.eventsHubVerifyAction;
                    if (depositAttempts == 1) {
                        event = success ? StringIds.eventsHubContinueAction : StringIds.eventsHubVerifyAction;
                    }
                    sendHubEvent(success, depositAttempts, event);
                    onPositiveBtnClicked(success ? DialogType.DEFAULT : DialogType.VERIFY_ACCOUNT);
                });

        // The cancel button appears under the same condition as the verify label.
        if (!success || depositAttempts > 0) {
            dialogBuilder
                    .setNegativeButton(StringIds.cancelButton, (dialogInterface, i) -> {
                        // Always filed as a failure, so with a nonzero count the subcategory is 0.
                        sendHubEvent(false, depositAttempts, StringIds.eventsHubNegativeAction);
                        onNegativeBtnClicked();
                    });
        }
        dialog = dialogBuilder.show();
        // The shown event is sent only after the dialog is displayed.
        sendHubEvent(success, depositAttempts, StringIds.eventsHubShownAction);
    }
}
