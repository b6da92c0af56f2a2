/*
 * Shows two kinds of compliance dialog, one at a time per handler: an account-suspended notice
 * chosen by PopupType, and a risk warning whose accept button opens the final login confirmation
 * screen. Each show method first returns if currentDialog is set. It then asks the dialog manager
 * to dismiss any other active dialog and gives up if that fails. currentDialog is set when a
 * dialog is built and cleared by that dialog's dismiss listener; the notice is shown directly,
 * while the risk warning goes through the fullscreen chart data holder.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent;
import com.fenvetro.dxmobile.cosmos.ui.fragment.LoginFinalConfirmationFragment;

import app.resources.StringIds;

import app.binding.adapters.DataHolders;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ComplianceDialogHandler extends DialogHandler {
    /**
     * Set while one of this handler's dialogs exists, and cleared in each dismiss listener.
     */
    private AlertDialog currentDialog;

    public ComplianceDialogHandler(Context context) {
        super(context);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    public void showComplianceSuspendedPopup(PopupType popupType) {
        if (currentDialog != null) {
            return;
        }

        // Another dialog that is still active is closed first; if the manager reports that it
        // could not be dismissed, the notice is dropped.
        if (getManager().haveActiveDialogs() && !getManager().dismissActiveDialog()) {
            return;
        }

        String title = getContext().getString(popupType.getTitleTextId());
        // Would stay empty only for a PopupType without a case in the switch; both constants shown
        // have one.
        String message = "";
        switch (popupType) {
            case COMPLIANCE_SUSPENDED:
                // Each type uses its own localization method, passing the type's message resource
                // id.
                message = getApp().getLocalizationService().getDialogComplianceSuspendedMessage(popupType.getMessageTextId());
                break;
            case COMPLIANCE_SUSPENDED_NOT_EXPIRED_AND_NOT_INACTIVITY:
                message = getApp().getLocalizationService().getAccDisabledInfoPopupText(popupType.getMessageTextId());
                break;
        }
        // Newlines become <br /> before HTML parsing, because the parser treats a plain newline as
        // whitespace. The OK button has no listener and only closes the dialog, which is also
        // cancelable.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setTitle(title)
                .setMessage(Html.fromHtml(message.replace("\n", "<br />")))
                .setPositiveButton(StringIds.okButton, null)
                .setCancelable(true);
        currentDialog = dialogBuilder.create();
        // Link movement is set in onShow, once the message TextView of the displayed dialog can be
        // found.
        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((TextView)currentDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                currentDialog = null;
            }
        });
        // Shown directly rather than registered with the data holder.
        currentDialog.show();
    }

    /**
     * Pairs each notice with its title and message string resource ids.
     */
    public enum PopupType {
        COMPLIANCE_SUSPENDED(StringIds.complianceSuspendedTitle, StringIds.complianceSuspendedMessage),
        COMPLIANCE_SUSPENDED_NOT_EXPIRED_AND_NOT_INACTIVITY(StringIds.accountDisabledTitle, StringIds.accountDisabledMessage);

        private int titleTextId;
        private int messageTextId;

        PopupType(int titleTextId, int messageTextId) {
            this.titleTextId = titleTextId;
            this.messageTextId = messageTextId;
        }

        public int getMessageTextId() {
            return messageTextId;
        }

        public int getTitleTextId() {
            return titleTextId;
        }
    }

    /**
     * Returns false when blocked by the same two guards as the notice, and true after the dialog
     * is handed to the data holder.
     */
    public boolean showRiskWarningPopup(final DialogClickListener dialogClickListener) {
        if (currentDialog != null) {
            return false;
        }

        if (getManager().haveActiveDialogs() && !getManager().dismissActiveDialog()) {
            return false;
        }

        FullscreenChartDataHolder dataHolder = DataHolders.Companion.getFullscreenChartDataHolder(getApp());

        String message = getContext().getString(StringIds.riskWarningMessage);
        String positiveTextBtn = getContext().getString(StringIds.riskWarningPositiveButton);
        String negativeTextBtn = getContext().getString(StringIds.cancelButton);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext())
            .setMessage(message)
            .setPositiveButton(positiveTextBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The event's source is the anonymous click listener, not the handler.
                    getEventDispatcher().onEvent(new OpenFragmentEvent(this).setFragment(new LoginFinalConfirmationFragment()));
                }
            })
            .setNegativeButton(negativeTextBtn, (dialogInterface, i) -> {
                // Cancel only notifies the optional caller listener with DialogType.DEFAULT; a
                // back-press cancel does not reach that listener.
                if (dialogClickListener != null) {
                    dialogClickListener.onNegativeButtonClicked(dialogInterface, DialogType.DEFAULT);
                }
            })
            .setCancelable(true);
        currentDialog = builder.create();

        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                currentDialog = null;
            }
        };
        // The dismiss listener passed here is the only code that clears currentDialog for this
        // popup.
        dataHolder.showAndRegisterAsBlocker(currentDialog, listener);
        return true;
    }
}
