package com.fenvetro.dxmobile.cosmos.withdrawal.viewholders;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalStatus;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.TextViewUtil;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenWithdrawalHistoryEvent;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;
import app.resources.ViewIds;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rules shared by the withdrawal screens.
 */
public final class WithdrawalUtils {

    private WithdrawalUtils() {
    }

    /**
     * A withdrawal can be made when the info came without error and lists at least one account.
     */
    public static boolean isWithdrawalAvailable(GetWithdrawalInfoResponse response) {
        return ErrorTO.EMPTY.equals(response.getError()) && !response.getTradingAccounts().isEmpty();
    }

    /**
     * True when the account has a deposit still pending (a positive amount); such a withdrawal pays
     * that deposit back.
     */
    public static boolean havePendingDeposit(TradingAccountTO account) {
        return account != null && LongDecimal.toDouble(account.getPendingDepositAmount()) > 0;
    }

    public static boolean haveActiveCashBonus(TradingAccountTO account) {
        return account != null && account.isActiveCashBonus();
    }

    /**
     * Cuts an amount down to cents: 25.559 gives 25.55, -1 stays -1. Done in decimal, so 0.29 stays
     * 0.29. NaN and infinities come back unchanged.
     */
    public static double getRoundedDownValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    /**
     * The label of a withdrawal state; UNDEFINED (or an unknown state) reads as all states.
     */
    public static int resolveStatusText(WithdrawalStatus status) {
        if (WithdrawalStatus.IN_PROGRESS.equals(status)) {
            return StringIds.withdrawalStatusInProgress;
        } else if (WithdrawalStatus.PROCESSED.equals(status)) {
            return StringIds.withdrawalStatusProcessed;
        } else if (WithdrawalStatus.COMPLETED.equals(status)) {
            return StringIds.withdrawalStatusCompleted;
        } else if (WithdrawalStatus.CANCELLING.equals(status)) {
            return StringIds.withdrawalStatusCancelling;
        } else if (WithdrawalStatus.CANCELLED.equals(status)) {
            return StringIds.withdrawalStatusCancelled;
        } else if (WithdrawalStatus.REJECTED.equals(status)) {
            return StringIds.withdrawalStatusRejected;
        }
        return StringIds.withdrawalStatusAll;
    }

    /**
     * Fills the note under a withdrawal form: how requests are handled, with a link that opens the
     * withdrawal history.
     */
    public static void initNoteView(View view, final UIEventListener listener, CosmosApplication app) {
        TextView noteView = (TextView) view.findViewById(ViewIds.withdrawalNoteId);
        String link = app.getString(StringIds.withdrawalHistoryLink);
        noteView.setText(app.getString(StringIds.withdrawalNote, link));
        TextViewUtil.initClickableText(noteView, link, v -> listener.onEvent(new OpenWithdrawalHistoryEvent(listener)));
    }
}
