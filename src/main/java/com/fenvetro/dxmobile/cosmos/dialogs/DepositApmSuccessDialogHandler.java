/*
 * Shows a deposit result dialog with a success variant and a failure variant, which differ in
 * message, positive button label and analytics subcategory. show records the shown event, sets the
 * Firebase screen, builds and displays the dialog, stores it in the inherited dialog field and
 * enables link taps in its message. Button clicks send an events-hub event and then delegate to
 * the parent's onPositiveBtnClicked or onNegativeBtnClicked.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;

import app.resources.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DepositApmSuccessDialogHandler extends DepositResultDialogHandler {

    public DepositApmSuccessDialogHandler(Context context) {
        super(context);
    }

    /**
     * On success, three parts are joined with blank lines. The HTML is parsed and the styled text
     * is returned, so its link spans stay clickable.
     */
    private CharSequence getMessage(boolean success) {
        if (success) {
            StringBuilder stringBuilder = new StringBuilder()
                    .append(super.getApp().getString(StringIds.apmDepositSuccessMessage))
                    .append("<br><br>")
                    .append(getApp().getString(StringIds.apmDepositSuccessDetails))
                    .append("<br><br>")
                    .append(getApp().getLocalizationService().getFormattedTextForKey("help_contact", getApp().getLinksProvider().getSupportEmail()));
            return new SpannableString(Utils.fromHtml(stringBuilder.toString()));
        } else {
            return super.getContext().getString(StringIds.depositFailedMessage);
        }
    }

    /**
     * Success offers a plain OK, and failure offers a verify action, matching the VERIFY_ACCOUNT
     * type sent on click.
     */
    private int getPositiveBtnText(boolean success) {
        return success ? StringIds.okButton : StringIds.depositVerifyButton;
    }

    /**
     * Success events go to the deposit result subcategory, and failure events to the deposit
     * attempt subcategory.
     */
    private void sendHubEvent(boolean success, int event) {
        super.sendHubEvent(success ? StringIds.depositResultSubCategory : StringIds.depositAttemptSubCategory, event);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    /**
     * Integer.MAX_VALUE is the highest value any handler can return from getPriority.
     */
    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    /**
     * setCancelable is never called, so the dialog keeps the builder's default cancelable
     * behaviour.
     */
    public void show(boolean success) {
        sendHubEvent(success, StringIds.eventsHubShownAction);

        getApp()
                .getVendorFactory()
                .getAnalyticsManager()
                .getFirebaseAnalyticsBuilder()
                .withName(StringIds.depositSuccessScreenName)
                .setCurrentScreen();

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setTitle(StringIds.apmDepositResultTitle)
                .setMessage(getMessage(success))
                .setPositiveButton(getPositiveBtnText(success), (dialogInterface, i) -> {
                    sendHubEvent(success, StringIds.eventsHubPositiveAction);
                    super.onPositiveBtnClicked(success ? DialogType.DEFAULT : DialogType.VERIFY_ACCOUNT);
                });

        // Only the failure variant gets a cancel button.
        if (!success) {
            dialogBuilder
                    .setNegativeButton(StringIds.cancelButton, (dialogInterface, i) -> {
                        // Passes true, so the cancel event is filed under the result subcategory
                        // even though this button exists only on failure.
                        sendHubEvent(true, StringIds.eventsHubNegativeAction);
                        super.onNegativeBtnClicked();
                    });
        }
        // The builder's show both creates and displays the dialog, so its message view can be
        // found only after this line.
        dialog = dialogBuilder.show();
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        // Lets links in the parsed HTML message, such as the support contact, respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
