/*
 * Shows PendingBonusTO rows: newAdapter builds an anonymous GenericListAdapter whose holders are
 * PendingBonusItemViewHolder, and rows default to the layout named pending_bonus_item. Each holder
 * finds its three views once, accepts only PendingBonusTO updates, and fills the name, a progress
 * bar and one points-and-amount line from the bonus and the application's account.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO;

/**
 * A list of the client's bonuses earned by trading: name, points collected and amount.
 */
public class PendingBonusesListView extends GenericListView<PendingBonusTO> {

    public PendingBonusesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GenericListAdapter<PendingBonusTO> newAdapter(int listItemLayoutId) {
        return new GenericListAdapter<PendingBonusTO>(getContext(), listItemLayoutId, this) {
            @Override
            protected GenericViewHolder<? extends PendingBonusTO> newViewHolder(Context context, View view, UIEventListener listener) {
                return new PendingBonusItemViewHolder(context, view, listener);
            }
        };
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        return "pending_bonus_item";
    }

    private static class PendingBonusItemViewHolder extends GenericViewHolder<PendingBonusTO> {
        private final TextView name;
        private final ProgressBar progress;
        private final TextView details;

        PendingBonusItemViewHolder(Context context, View view, UIEventListener listener) {
            super(context, view, listener);
            name = view.findViewById(R.id.pendingBonusName);
            progress = view.findViewById(R.id.pendingBonusProgress);
            details = view.findViewById(R.id.pendingBonusDetails);
        }

        @Override
        protected PendingBonusTO getObjectFromUpdate(Object update) {
            // An update of any other type maps to null.
            return update instanceof PendingBonusTO ? (PendingBonusTO) update : null;
        }

        @Override
        public void setDataFromObject(PendingBonusTO bonus) {
            name.setText(bonus.getName());
            // The max is kept at least 1, so the bar never has a zero range: target 0 gives max 1;
            // target 10 with 4 points fills the bar to 40%.
            progress.setMax(Math.max(1, bonus.getTargetAmountOfPoints()));
            progress.setProgress(bonus.getCurrentPointsAmount());
            // The cast needs the application to be a MarketsApplication, or it throws; the amount
            // is formatted by the account's formatCurrency.
            String amount = ((MarketsApplication) getApp()).getAccount().formatCurrency(bonus.getAmount());
            // The format string gets current points, target points and the formatted amount, in
            // that order; the raw target is shown even when the bar's max was raised to 1.
            details.setText(getContext().getString(R.string.pending_bonus_points, bonus.getCurrentPointsAmount(),
                    bonus.getTargetAmountOfPoints(), amount));
        }
    }
}
