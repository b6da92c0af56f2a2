/*
 * Presents three fixed method buttons and turns a tap into an OpenWithdrawalScreenEvent carrying
 * the matching WithdrawalDataHolder METHOD_ code, which a processor further up must handle. The
 * fragment has no live object and its view holder binds no data. The feature check sits in onStart
 * rather than in creation, so it runs again each time the fragment is started.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.details.GenericDetailsFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.withdrawal.event.OpenWithdrawalScreenEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.OpenMakeWithdrawalEvent;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The withdrawal entry of the menu: the user picks how to withdraw (wire transfer, WebMoney or
 * UnionPay) and the form of that method opens. When the server does withdrawals itself
 * ("automatic.withdrawal.enabled"), this screen gives way to the withdrawal screen of that flow.
 */
public class WithdrawalChooseMethodFragment extends GenericDetailsFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.withdrawalTitle;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.withdrawalChooseMethod;
    }

    @Override
    protected LiveObject getLiveObject() {
        // Null because nothing on this screen follows server data; the buttons are fixed by the
        // layout.
        return null;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        return new GenericViewHolder[]{new MethodsViewHolder(getActivity(), root, this)};
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the flag is on, the fragment fires its own close before the event that opens the
        // other flow, so it never stays on screen. This holds even if it is reached again later.
        if (((MarketsApplication) getApp()).getProperties().isFeatureEnabled("automatic.withdrawal.enabled")) {
            getPerformer().fireEvent(new CloseFragmentEvent(this, true));
            getPerformer().fireEvent(new OpenMakeWithdrawalEvent(this));
        }
    }

    /**
     * One button per method; a click opens that method's form.
     */
    private static class MethodsViewHolder extends GenericViewHolder<Object> {

        MethodsViewHolder(Context context, View view, UIEventListener listener) {
            super(context, view, listener);
            bind(view, ViewIds.wireTransferMethodButtonId, WithdrawalDataHolder.METHOD_WIRE_TRANSFER);
            bind(view, ViewIds.webMoneyMethodButtonId, WithdrawalDataHolder.METHOD_WEB_MONEY);
            bind(view, ViewIds.unionPayMethodButtonId, WithdrawalDataHolder.METHOD_UNION_PAY);
        }

        /**
         * The method code is captured by the lambda, and the view holder, not the fragment, is the
         * event's source. The layout must contain buttonId, since the listener is set on
         * findViewById's result without a check.
         */
        private void bind(View view, int buttonId, final int method) {
            view.findViewById(buttonId).setOnClickListener(
                    v -> getPerformer().fireEvent(new OpenWithdrawalScreenEvent(MethodsViewHolder.this, method)));
        }

        /**
         * Empty because there is no object to show; the buttons never change.
         */
        @Override
        public void setDataFromObject(Object object) {
        }
    }
}
