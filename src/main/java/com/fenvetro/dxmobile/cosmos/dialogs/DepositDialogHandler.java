/*
 * Shows deposit prompts. One is a notice that more funds are required for a state machine action,
 * which offers full registration. The other is a no-deposit popup offering a deposit: its text
 * comes from the popup type and from whether the user's bonus map is empty, its events-hub
 * subcategory from bonus eligibility, and a decline is reported to the listener set through
 * setDialogListener. Only the no-deposit popup is kept in currentDialog, and a new one dismisses
 * any previous one still showing.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenFullRegistrationEvent;
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowNoDepositPopupEvent;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.resources.StringIds;

import app.binding.adapters.DataHolders;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DepositDialogHandler extends DialogHandler {

    /**
     * Optional; notified only by the no-deposit popup's negative button, with
     * DialogType.NO_DEPOSIT.
     */
    private DialogClickListener dialogClickListener;
    /**
     * Holds the last no-deposit popup returned by the message displayer. It is not cleared on
     * dismiss, so it may refer to a dialog that has already closed.
     */
    private AlertDialog currentDialog;

    public DepositDialogHandler(Context context) {
        super(context);
    }

    /**
     * Every event goes to the popup category, with no extra payload.
     */
    private void sendEvent(int subCategory, int event) {
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubPopupCategory, subCategory, event, null);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void setDialogListener(DialogClickListener dialogListener) {
        this.dialogClickListener = dialogListener;
    }

    /**
     * The dialog is handed to the data holder without a dismiss listener and is not stored in
     * currentDialog, so getCurrentDialog never returns it. The negative button has no listener and
     * only closes the dialog.
     */
    public void showMoreFundsRequiredForAction(StateMachineActionTO action) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setMessage(StringIds.moreFundsRequiredMessage);
        builder.setPositiveButton(StringIds.completeRegistrationButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getEventDispatcher().onEvent(new OpenFullRegistrationEvent(this, false, true));
                    }
                });
        builder.setNegativeButton(StringIds.moreFundsDismissButton, null);
        // The action is passed only to analytics and does not affect the dialog.
        getApp().getVendorFactory().getAnalyticsManager().trackStateMachineIntermediateDialog(action);

        DataHolders.Companion.getFullscreenChartDataHolder(getApp()).showAndRegisterAsBlocker(builder.create(), null);
    }

    public void showNoDepositPopup(final ShowNoDepositPopupEvent.PopupType type) {
        final AccountTypeEnum accountType = getApp().getLoginInfo().getCurrentCredentials().getAccountType();
        // Demo accounts never see this popup.
        if (accountType.equals(AccountTypeEnum.DEMO_ACCOUNT)) {
            return;
        }
        // A previous popup still on screen is closed first. This happens before the message check
        // below, so a type without a message still closes it.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        final UserInfoResponse userInfoResponse = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
        // Read once and used as the subcategory key for all three events of this popup.
        final boolean isEligible = userInfoResponse.isEligableForBonus();
        String title, message;

        // If any bonus is present, the eligible message is used; otherwise a message id of -1
        // means the type has no popup.
        if (!BonusUtils.isBonusMapEmpty(userInfoResponse)) {
            message = getContext().getString(type.getEligibleMessageTextId());
        } else if (type.getMessageTextId() == -1) {
            return;
        } else {
            message = getContext().getString(type.getMessageTextId());
        }

        // A title id of -1 gives a dialog without a title.
        if (type.getTitleTextId() == -1) {
            title = null;
        } else {
            title = getContext().getString(type.getTitleTextId());
        }
        String positiveTextBtn = getContext().getString(StringIds.depositButton);
        String negativeTextBtn = getContext().getString(StringIds.cancelButton);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closed before the event is sent and the deposit is requested.
                dialog.dismiss();
                sendEvent(type.getNoDepositDialogSubCategory(isEligible), StringIds.eventsHubDepositAction);
                // The flag is true when the bonus map captured above is non-empty, evaluated at
                // click time.
                getEventDispatcher().onEvent(new DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(userInfoResponse)));
            }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the positive path, the event is sent before the dialog is dismissed.
                sendEvent(type.getNoDepositDialogSubCategory(isEligible), StringIds.eventsHubDismissAction);
                dialog.dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.onNegativeButtonClicked(dialog, DialogType.NO_DEPOSIT);
                }
            }
        };

        sendEvent(type.getNoDepositDialogSubCategory(isEligible), StringIds.eventsHubShownAction);
        // The returned dialog is stored so that the next call can dismiss it.
        currentDialog = getApp().getVendorFactory().newDefaultMessageDisplayer(getContext())
                .showMessage(title, message, positiveTextBtn, negativeTextBtn, positiveListener, negativeListener, null, true);
    }
}
