package com.fenvetro.dxmobile.cosmos.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent;
import com.fenvetro.dxmobile.cosmos.dialogs.DialogHandler;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowQuizPopupEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.binding.adapters.DataHolders;

/**
 * Invites the client to take the appropriateness quiz (after a deposit, at login for a retake, from
 * the platform actions): the popup type gives the texts, the caller the button actions.
 */
public class QuizDialogHandler extends DialogHandler {

    private AlertDialog currentDialog;

    public QuizDialogHandler(Context context) {
        super(context);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Shows the popup unless one is up already. Without a bonus for the client, the type's
     * bonus-disabled text (if any) is added to the message. Without a confirm listener, the
     * positive button opens the quiz.
     */
    public void showQuizPopup(ShowQuizPopupEvent.PopupType type, DialogInterface.OnClickListener confirmListener,
                              DialogInterface.OnClickListener cancelListener) {
        if (currentDialog != null) {
            return;
        }
        Context context = getContext();
        StringBuilder message = new StringBuilder(context.getString(type.getMessageFirstTextId()));
        if (type.getMessageSecondTextId() != -1) {
            message.append("<br/><br/>").append(context.getString(type.getMessageSecondTextId()));
        }
        boolean bonusEligible = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().isEligableForBonus();
        if (type.getMessageBonusDisabledTextId() != -1 && !bonusEligible) {
            message.append("<br/><br/>").append(context.getString(type.getMessageBonusDisabledTextId()));
        }
        currentDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(type.getTitleTextId())
                .setMessage(TextUtils.isEmpty(message) ? "" : Utils.fromHtml(message.toString()))
                .setPositiveButton(type.getPositiveBtnTextId(), confirmListener != null ? confirmListener
                        : (dialog, which) -> getEventDispatcher().onEvent(new OpenQuizEvent(context)))
                .setNegativeButton(type.getNegativeBtnTextId(), cancelListener)
                .setCancelable(false)
                .create();
        DataHolders.Companion.getFullscreenChartDataHolder(getApp()).showAndRegisterAsBlocker(currentDialog,
                dialogInterface -> currentDialog = null);
    }
}
