/*
 * Shows a single dialog that cannot be cancelled, asking the user to accept or decline the pending
 * bonus approvals in a UserInfoResponse. showBonusApprovePopup builds the title and the HTML
 * message from the approval list. Either button sends the whole list to CosmosBonusApprovalAction
 * with an accept flag. The one-shot listener from getBonusApprovalListener then shows any returned
 * error and dispatches PendingBonusRequestEvent. While the dialog is open, both buttons follow the
 * up-to-date state of the UserInfoLO instance, and currentDialog is set on creation, cleared on
 * dismiss, and checked to refuse a second popup.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.UpToDateLiveObjectListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.api.response.BonusApprovalResponse;
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.bonus.action.CosmosBonusApprovalAction;
import com.fenvetro.dxmobile.markets.api.BonusRequestTypeEnum;
import com.fenvetro.dxmobile.markets.api.sm.BonusApprovalTO;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.StringIds;

import app.binding.adapters.DataHolders;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class BonusDialogHandler extends DialogHandler {

    /**
     * Non-null from the creation of a popup until its dismiss listener runs; while it is set,
     * showBonusApprovePopup refuses to build another.
     */
    private AlertDialog currentDialog;

    public BonusDialogHandler(Context context) {
        super(context);
    }

    /**
     * Yields the sole approval's value when the list has exactly one entry, and an empty string
     * for zero or several entries, so the title's format argument names an amount only in the
     * single case.
     */
    private String formatAwardApprovalTitle(UserInfoResponse userInfoResponse) {
        ListTO<BonusApprovalTO> bonusApprovalListTO = userInfoResponse.getBonusMap().getBonusApprovalList();
        if (bonusApprovalListTO.size() == 1) {
            BonusApprovalTO bonusApprovalTO = bonusApprovalListTO.get(0);
            return bonusApprovalTO.getBonusValue();
        }
        return "";
    }


    /**
     * Builds the HTML body fragment. An empty list gives just one break; one entry gives its bare
     * value with no breaks. Several entries give a leading break, then a break plus "value title"
     * for each entry, then two closing breaks. Example: values 10 and 20 with titles T1 and T2
     * give "<br><br>10 T1<br>20 T2<br><br>".
     */
    private String formatBonusApprovalString(UserInfoResponse userInfoResponse) {
        StringBuilder mes = new StringBuilder();
        mes.append("<br>");
        if (userInfoResponse.getBonusMap().getBonusApprovalList().isEmpty()) {
            return mes.toString();
        }
        ListTO<BonusApprovalTO> bonusApprovalListTO = userInfoResponse.getBonusMap().getBonusApprovalList();
        if (bonusApprovalListTO.size() == 1) {
            BonusApprovalTO bonusApprovalTO = bonusApprovalListTO.get(0);
            return bonusApprovalTO.getBonusValue();
        } else {
            for (BonusApprovalTO bonusApprovalTO : bonusApprovalListTO) {
                mes.append("<br>");
                mes.append(bonusApprovalTO.getBonusValue()).append(" ").append(getBonusTitle(bonusApprovalTO.getBonusRequestTypeEnum()));
            }
            mes.append("<br><br>");
        }
        return mes.toString();
    }

    /**
     * Maps a request type to its localized title through an if chain, and any type not listed
     * falls through to the default title. The argument must be non-null, because equals is called
     * on it.
     */
    private String getBonusTitle(BonusRequestTypeEnum bonusRequestTypeEnum) {
        Context context = getContext();

        if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.VERIFIED_POR)) {
            return context.getString(StringIds.bonusVerifiedPorTitle);
        } else if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.VERIFIED_POI)) {
            return context.getString(StringIds.bonusVerifiedPoiTitle);
        } else if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.QUIZ_ASIC_BONUS)) {
            return context.getString(StringIds.bonusQuizAsicTitle);
        } else if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.COMPLETE_VERIFICATION_BONUS)) {
            return context.getString(StringIds.bonusCompleteVerificationTitle);
        } else if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.PENDING_BONUS)) {
            return context.getString(StringIds.bonusPendingTitle);
        } else if (bonusRequestTypeEnum.equals(BonusRequestTypeEnum.FIRST_DEPOSIT_BONUS)) {
            return context.getString(StringIds.bonusFirstDepositTitle);
        }
        return context.getString(StringIds.bonusDefaultTitle);
    }

    /**
     * Each call returns a new listener, which removes itself on its first dataChanged and so
     * handles exactly one approval response. The current value must be a BonusApprovalResponse. A
     * non-empty error text is shown to the user, and PendingBonusRequestEvent is dispatched in
     * both the error and the success case.
     */
    public SimpleLiveObjectListener getBonusApprovalListener() {
        return new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
                liveObject.removeLiveObjectListener(this);
                BonusApprovalResponse bonusApprovalResponse = (BonusApprovalResponse) liveObject.getCurrent();
                if (!bonusApprovalResponse.getError().isEmpty()) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(bonusApprovalResponse.getError());
                }
                getEventDispatcher().onEvent(new PendingBonusRequestEvent(BonusDialogHandler.this));
            }
        };
    }


    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Returns false without showing anything if this handler already holds a dialog, and true once
     * a new one has been handed to the fullscreen chart data holder.
     */
    public boolean showBonusApprovePopup(UserInfoResponse userInfoResponse, DialogClickListener dialogClickListener) {
        if (currentDialog != null) {
            return false;
        }
        // One listener instance is shared by both buttons, so whichever button sends its action,
        // its single response reaches this listener.
        SimpleLiveObjectListener bonusApprovalListener = getBonusApprovalListener();
        final AnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
        Context context = getContext();
        // The format argument is the single approval's value or empty text, as produced by
        // formatAwardApprovalTitle.
        String title = context.getString(StringIds.bonusApprovalDialogTitle, formatAwardApprovalTitle(userInfoResponse));
        // The localization service wraps the HTML fragment into the full message, and
        // Utils.fromHtml then turns that message into styled text.
        String message = getApp().getLocalizationService().getConfirmAwardDialogMessage(formatBonusApprovalString(userInfoResponse));
        String positiveTextBtn = context.getString(StringIds.bonusApprovalAcceptButton);
        String negativeTextBtn = context.getString(StringIds.bonusApprovalDeclineButton);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setTitle(title)
                .setMessage(Utils.fromHtml(message))
                .setPositiveButton(positiveTextBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analyticsManager.trackEventsHubEvent(StringIds.eventsHubPopupCategory, StringIds.bonusApprovalSubCategory, StringIds.eventsHubAcceptAction, null);
                        // Accept sends the entire approval list with the flag true, and the result
                        // arrives through bonusApprovalListener.
                        new CosmosBonusApprovalAction(getContext(), null, bonusApprovalListener, userInfoResponse.getBonusMap().getBonusApprovalList(), true).execute();
                    }
                })
                .setNegativeButton(negativeTextBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        analyticsManager.trackEventsHubEvent(StringIds.eventsHubPopupCategory, StringIds.bonusApprovalSubCategory, StringIds.eventsHubDeclineAction, null);
                        // Decline sends the same list with the flag false, then also notifies the
                        // caller's listener, if one was given, with DialogType.DEFAULT.
                        new CosmosBonusApprovalAction(getContext(), null, bonusApprovalListener, userInfoResponse.getBonusMap().getBonusApprovalList(), false).execute();
                        if (dialogClickListener != null) {
                            dialogClickListener.onNegativeButtonClicked(dialogInterface, DialogType.DEFAULT);
                        }
                    }
                })
                .setCancelable(false); //Confirm that this dialog is not cancelable
        // The shown event is recorded before the dialog is created and displayed.
        analyticsManager.trackEventsHubEvent(StringIds.eventsHubPopupCategory, StringIds.bonusApprovalSubCategory, StringIds.eventsHubShownAction, null);
        currentDialog = dialogBuilder.create();
        // Disables both buttons while the UserInfoLO data is not up to date, so no accept or
        // decline is sent during that time. It reads currentDialog, so it must be unregistered
        // before that field is cleared.
        LiveObjectListener upToDateListener = new UpToDateLiveObjectListener() {
            @Override
            public void onUpToDateStateChanged(boolean upToDate) {
                currentDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(upToDate);
                currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(upToDate);
            }
        };
        // Registered on the shared UserInfoLO instance; the dismiss listener below is the only
        // place that removes it.
        UserInfoLO.getInstance(getApp().getRegistry()).addLiveObjectListener(upToDateListener);

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // A LinkMovementMethod makes link spans in the HTML message respond to taps. The
            // message view is looked up in onShow, once the dialog is displayed.
            private void makeDialogBodyClickable() {
                ((TextView) currentDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                makeDialogBodyClickable();
                // Runs after display, when the dialog's buttons exist.
                DialogUtils.updateDialogButtonsState(currentDialog, context);
            }
        });

        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Removal comes before clearing currentDialog, because the up-to-date listener
                // dereferences that field.
                UserInfoLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(upToDateListener);
                currentDialog = null;
            }
        };

        // Display goes through the data holder, which also receives the dismiss listener that
        // releases the UserInfoLO registration and frees the handler for the next popup.
        DataHolders.Companion.getFullscreenChartDataHolder(getApp()).showAndRegisterAsBlocker(currentDialog, listener);


        // A dedicated analytics call, made in addition to the events-hub shown event above.
        getApp().getVendorFactory().getAnalyticsManager().trackBonusApprovePopup();
        return true;
    }
}
