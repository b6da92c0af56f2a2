/*
 * Builds a deposit amount screen whose title resource id and amount string are set by the caller
 * through the two setters. The inner controller inflates the deposit amount layout and passes the
 * fragment's current amount to its single view holder. The amount is read only when the view
 * holders are created, so it must be set before the controller builds its view.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.ui.deposit.solidpayments.DepositAmountViewHolder;

import app.resources.ResourceIds;

public class CosmosDepositAmountFragment extends ViewControllerFragment {

    /**
     * Stays 0 until setActionBarTitleId is called, and getActionBarTitleId returns it unchanged.
     */
    private int actionBarTitleId;
    private String amount;

    @Override
    protected int getActionBarTitleId() {
        return actionBarTitleId;
    }

    @Override
    protected ViewController newViewController() {
        return new DepositAmountViewController(getActivity());
    }

    public void setActionBarTitleId(int actionBarTitleId) {
        this.actionBarTitleId = actionBarTitleId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Non-static, so newViewHolders reads the enclosing fragment's amount at the moment it runs.
     */
    private class DepositAmountViewController extends DetailsViewController {

        public DepositAmountViewController(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.depositAmountLayout;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View view) {
            return new GenericViewHolder[] {
                    new DepositAmountViewHolder(getContext(), view, this, amount),
            };
        }
    }

}
