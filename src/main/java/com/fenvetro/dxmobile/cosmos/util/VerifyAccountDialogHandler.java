/*
 * Shows a verification prompt, built from the user's info and bonus configuration, and turns its
 * button taps into analytics events and UI events. showVerificationPopup decides whether the
 * prompt appears and computes the bonus text. showDialog builds the Material dialog, tracks when
 * it is shown, confirmed or dismissed, and keeps it in currentDialog for getCurrentDialog. The
 * confirm path picks credit card verification or document upload from the state machine's banner
 * action. On a demo account it stores that event and first requests a switch to the real account.
 * A listener set through setDialogListener hears both the negative button and a cancel.
 */
package com.fenvetro.dxmobile.cosmos.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenCreditCardVerificationEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.OpenUploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.dialogs.DialogHandler;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.CheckVerifyAccountEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.resources.StringIds;

public class VerifyAccountDialogHandler extends DialogHandler {

    /**
     * Holds the dialog most recently created by showDialog, replaced on each call and null until
     * the first one is shown.
     */
    private AlertDialog currentDialog;
    /**
     * Optional; while it is null, the negative button and a cancel only dismiss the dialog and
     * track nothing more.
     */
    private DialogClickListener dialogClickListener;

    public VerifyAccountDialogHandler(Context context) {
        super(context);
    }

    /**
     * Returns false without showing anything while partial registration is still required. A true
     * result only means showDialog was called, since showDialog itself skips a finishing activity.
     */
    public boolean showVerificationPopup(final CheckVerifyAccountEvent.CheckType type) {
        UserInfoResponse userInfoResponse = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();
        MapTO bonusMap = userInfoResponse.getBonusMap().getBonusConfiguration();
        if (!userInfoResponse.isPartialRegistrationRequired()) {
            final AccountTO account = getApp().getAccount();
            double bonusAmount = 0;
            // The deposit info needs both the ID and the residence bonus to be active; if only one
            // is active, the amount stays 0 and is never shown.
            final boolean isShowDepositInfo = BonusUtils.isBonusActive(bonusMap, BonusType.VERIFIED_ID_BONUS)
                    && BonusUtils.isBonusActive(bonusMap, BonusType.VERIFIED_RESIDENCE_BONUS);
            if (isShowDepositInfo) {
                // The amount is the sum of the two converted bonus amounts, e.g. 25 + 25 gives
                // 50.0, which is parsed from "50.0" and formatted in the account's currency.
                bonusAmount = CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusMap, BonusType.VERIFIED_ID_BONUS))
                        + CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusMap, BonusType.VERIFIED_RESIDENCE_BONUS));
            }
            // The extra message text appears only with the deposit info and a compliance stage
            // other than 1.
            boolean isShowAdditional = isShowDepositInfo && userInfoResponse.getComplianceStage() != 1;

            // The "0" fallback is harmless because, without deposit info, isShowAdditional is
            // false and the message takes no amount argument.
            showDialog(type, isShowAdditional, isShowDepositInfo ? account.formatCurrency(LongDecimal.parse(String.valueOf(bonusAmount))) : "0");

            return true;
        }
        return false;
    }

    /**
     * Callers pass the dialog subcategory as the action and the shown, confirmed or dismissed id
     * as the second argument.
     */
    private void sendEvent(int action, int sourceScreenId) {
        getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.verifyAccountCategory, action, sourceScreenId, null);
    }

    private void showDialog(final CheckVerifyAccountEvent.CheckType type, boolean isShowAdditionalContent, String bonusAmount) {
        // The context must be an Activity or the cast throws; on a finishing activity, nothing is
        // shown or tracked.
        if (!((Activity) getContext()).isFinishing()) {
            sendEvent(type.getVerifyAccountDialogSubCategory(), StringIds.verifyAccountDialogShown);
            // With additional content, the message string is formatted with the bonus amount;
            // otherwise the plain message variant is used.
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext())
                    .setTitle(type.getTitleTextId())
                    .setMessage(isShowAdditionalContent ? getContext().getString(type.getMessageTextId(isShowAdditionalContent), bonusAmount) : getContext().getString(type.getMessageTextId(isShowAdditionalContent)))
                    .setPositiveButton(type.getPositiveBtnTextId(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendEvent(type.getVerifyAccountDialogSubCategory(), StringIds.verifyAccountDialogConfirmed);
                                    final AbstractUIEvent openConfirmEvent;
                                    // The banner action is read at click time, so it reflects the
                                    // user info as it is then, not when the dialog was built.
                                    if (UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getStateMachine()
                                            .getBannerAction().getAction() == StateMachineActionEnum.CREDIT_CARD_VERIFY) {
                                        openConfirmEvent = new OpenCreditCardVerificationEvent(this);
                                    } else
                                        openConfirmEvent = new OpenUploadDocumentEvent(this);
                                    if (getApp().getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.DEMO_ACCOUNT)) {
                                        // Verification needs the real account; the event is replayed after switching
                                        getApp().setPostSwitchAccountEvent(openConfirmEvent);
                                        // The switch is forced to the real account; the stored
                                        // event is what opens verification afterwards.
                                        final AbstractUIEvent switchEvent = new SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.REAL);
                                        getEventDispatcher().onEvent(switchEvent);
                                    } else {
                                        // A real account gets the verification screen straight
                                        // away.
                                        getEventDispatcher().onEvent(openConfirmEvent);
                                    }
                                }
                            }
                    )
                    .setNegativeButton(StringIds.verifyAccountNegativeButton,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendEvent(type.getVerifyAccountDialogSubCategory(), StringIds.verifyAccountDialogDismissed);
                                    // Dismisses before notifying, so the listener sees an already
                                    // closed dialog.
                                    dialog.dismiss();
                                    if (dialogClickListener != null) {
                                        dialogClickListener.onNegativeButtonClicked(dialog, DialogType.VERIFY_ACCOUNT);
                                    }
                                }
                            }
                    );
            currentDialog = dialogBuilder.create();
            // Back press or an outside tap notifies the listener like the negative button, but
            // tracks no dismissed event.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onNegativeButtonClicked(dialog, DialogType.VERIFY_ACCOUNT);
                    }
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void setDialogListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }
}
