/*
 * Fills the container with a notice whenever the withdrawal info allows no withdrawal, using
 * WithdrawalUtils.isWithdrawalAvailable. The notice shows the server's error or a standard
 * message, and its button fires a deposit request through the performer.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.DepositForWithdrawalRequestedEvent;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * Shown instead of the withdrawal form when no withdrawal can be made: the server's error, or
 * that there is nothing to withdraw yet, with a button asking for a deposit.
 */
public class WithdrawalNotAvailableViewHolder extends GenericViewHolder<GetWithdrawalInfoResponse> {

    private final LinearLayout container;

    public WithdrawalNotAvailableViewHolder(Context context, View fragmentView, UIEventListener listener) {
        super(context, fragmentView, listener);
        container = (LinearLayout) fragmentView.findViewById(ViewIds.containerId);
    }

    @Override
    protected GetWithdrawalInfoResponse getObjectFromUpdate(Object update) {
        return update instanceof GetWithdrawalInfoResponse ? (GetWithdrawalInfoResponse) update : null;
    }

    @Override
    public void setDataFromObject(GetWithdrawalInfoResponse response) {
        // When a withdrawal is possible the container is left untouched.
        if (WithdrawalUtils.isWithdrawalAvailable(response)) {
            return;
        }
        // Cleared first, so repeated info updates never stack notices.
        container.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(ResourceIds.withdrawalNotAvailable, container, false);
        container.addView(view);
        TextView message = (TextView) view.findViewById(ViewIds.withdrawalNotAvailableMessageId);
        // An error-free response lands here only because no account was listed, so the standard
        // message is shown. Otherwise the error's own text is shown.
        if (ErrorTO.EMPTY.equals(response.getError())) {
            message.setText(StringIds.withdrawalNotAvailableMessage);
        } else {
            message.setText(DynamicStringResourceSupplier.getErrorString(getApp(), response.getError()));
        }
        view.findViewById(ViewIds.depositForWithdrawalButtonId).setOnClickListener(
                v -> getPerformer().fireEvent(new DepositForWithdrawalRequestedEvent(this)));
    }
}
