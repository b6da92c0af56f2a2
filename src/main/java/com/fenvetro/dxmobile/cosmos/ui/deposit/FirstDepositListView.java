/*
 * Shows the first-deposit bonus options as a list and tracks which row is selected. Pressing a row
 * stores its position and then notifies an optional OnItemPressedListener. getSelectedBonus reads
 * the item at the stored position, which starts at 0. The inner adapter creates one item view
 * holder per row. Each holder lays out its row by bonus type: a fixed no-bonus row, an own-amount
 * row, or a row with formatted deposit and bonus amounts and an optional badge.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountUtils;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositTypeEnum;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

public class FirstDepositListView extends GenericListView<FirstDepositBonusTO> {

    public interface OnItemPressedListener {
        void onItemPressed(int position);
    }

    private OnItemPressedListener onItemPressedListener;
    /**
     * Starts at 0, so the first row counts as selected before any press; setSelectedPosition only
     * stores the value and does not redraw any row.
     */
    private int selectedPosition = 0;

    public FirstDepositListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getSelectedBonus() {
        return getItemAtPosition(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        return "first_deposit_list_item";
    }

    @Override
    public GenericListAdapter<FirstDepositBonusTO> newAdapter(int listItemLayoutId) {
        // The list view itself is passed as the event listener, so row holders send their events
        // back to this view.
        return new FirstDepositListAdapter(getContext(), listItemLayoutId, this);
    }

    @Override
    protected void onItemPressed(View v, int position) {
        // The position is stored before the listener runs, so the listener can read it through
        // getSelectedPosition or getSelectedBonus.
        setSelectedPosition(position);
        if (onItemPressedListener != null) {
            onItemPressedListener.onItemPressed(position);
        }
    }

    public void setOnItemPressedListener(OnItemPressedListener onItemPressedListener) {
        // With no listener set, a press only updates the stored position.
        this.onItemPressedListener = onItemPressedListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class FirstDepositListAdapter extends GenericListAdapter<FirstDepositBonusTO> {

        public FirstDepositListAdapter(
                Context context,
                int listItemLayoutId,
                UIEventListener eventListener
        ) {
            super(context, listItemLayoutId, eventListener);
        }

        @Override
        protected GenericViewHolder<? extends FirstDepositBonusTO> newViewHolder(
                Context context,
                View rootView,
                UIEventListener eventListener
        ) {
            // Each holder created here renders one FirstDepositBonusTO through setDataFromObject.
            return new FirstDepositListItemViewHolder(context, rootView, eventListener);
        }
    }

    private class FirstDepositListItemViewHolder extends GenericViewHolder<FirstDepositBonusTO> {

        /**
         * Weights for the bonus container and the badge container, passed to UIUtils.updateWeights
         * for rows that show amounts.
         */
        public final static double LEFT_WEIGHT  = 1.8;
        public final static double RIGHT_WEIGHT = 1.1;

        private final View rootView;
        private final TextView depositTextView;
        private final LinearLayout bonusContainer;
        private final TextView bonusTextView;
        private final LinearLayout badgeContainer;
        private final TextView badgeTextView;
        private final ImageView badgeImageView;

        public FirstDepositListItemViewHolder(
                Context context,
                View rootView,
                UIEventListener eventListener
        ) {
            super(context, rootView, eventListener);
            // These lookups use the rootView parameter; the field of the same name holds the child
            // with the item-root id.
            this.rootView = rootView.findViewById(ViewIds.firstDepositItemRoot);
            this.depositTextView = rootView.findViewById(ViewIds.firstDepositItemDeposit);
            this.bonusContainer = rootView.findViewById(ViewIds.firstDepositItemBonusContainer);
            this.bonusTextView = rootView.findViewById(ViewIds.firstDepositItemBonus);
            this.badgeContainer = rootView.findViewById(ViewIds.firstDepositItemBadgeContainer);
            this.badgeTextView = rootView.findViewById(ViewIds.firstDepositItemBadgeText);
            this.badgeImageView = rootView.findViewById(ViewIds.firstDepositItemBadgeImage);
        }

        @Override
        public void setDataFromObject(FirstDepositBonusTO data) {
            configureView(data);
        }

        private void configureView(FirstDepositBonusTO data) {
            // The checks call equals on the enum constant, so a null type matches no constant and
            // falls through to the normal-row branch.
            FirstDepositTypeEnum type = data.getFirstDepositType();
            if (FirstDepositTypeEnum.NO_BONUS.equals(type)) {
                initNoBonusItem();
            } else if (FirstDepositTypeEnum.UNDEFINED.equals(type)) {
                // UNDEFINED is shown as the own-amount row, with the no-bonus text in the bonus
                // slot.
                initOwnAmounItem();
            } else {
                initNormalItem(type, data);
                // The badge setters run after initNormalItem, which clears the image, so this
                // order is what lets the badge image show.
                if (FirstDepositTypeEnum.MOST_POPULAR.equals(type)) {
                    initMostPopularItem();
                } else if (FirstDepositTypeEnum.BIGGEST_VALUE.equals(type)) {
                    initBiggestValueItem();
                } else if (FirstDepositTypeEnum.BEST_VALUE.equals(type)) {
                    initBestValueItem();
                }
            }
        }

        private DepositAmountsDataHolder getDataHolder() {
            return DataHolders.Companion.getDepositAmountsDataHolder(getApp());
        }

        private void initBestValueItem() {
            // Best value and biggest value share the same image and differ only in their text.
            badgeImageView.setImageResource(DrawableRes.badgeValue);
            badgeTextView.setText(StringIds.bestValueBadge);
        }

        private void initBiggestValueItem() {
            badgeTextView.setText(StringIds.biggestValueBadge);
            badgeImageView.setImageResource(DrawableRes.badgeValue);
        }

        private void initMostPopularItem() {
            badgeTextView.setText(StringIds.mostPopularBadge);
            badgeImageView.setImageResource(DrawableRes.badgePopular);
        }

        private void initNoBonusItem() {
            // Like the own-amount row, this hides the badge text, clears the image and does not
            // call updateWeights.
            depositTextView.setText(getContext().getString(StringIds.noBonusDeposit));
            bonusTextView.setText(getContext().getString(StringIds.noBonus));
            badgeTextView.setVisibility(View.GONE);
            badgeImageView.setImageDrawable(null);
        }

        private void initNormalItem(FirstDepositTypeEnum type, FirstDepositBonusTO data) {
            // Both amounts use the currency pattern of the trading account held in
            // DepositAmountsDataHolder, with the app's separator.
            String currencyFormat = ManageAccountUtils.getCurrencyFormatPattern(
                    getApp(),
                    getDataHolder().getTradingAccountId()
            );
            depositTextView.setText(getContext().getString(
                    StringIds.depositAmountFormat,
                    ValueFormatUtils.formatCurrency(
                            data.getMinimumAmount(),
                            currencyFormat,
                            ValueFormatUtils.separator(getApp())
                    )
            ));
            bonusTextView.setText(getContext().getString(
                    StringIds.bonusAmountFormat,
                    ValueFormatUtils.formatCurrency(
                            data.getAmount(),
                            currencyFormat,
                            ValueFormatUtils.separator(getApp())
                    )
            ));
            // Badge text is hidden only for NORMAL, and any other type here, including null, shows
            // it. The badge image is cleared here, so NORMAL and null rows show none.
            badgeTextView.setVisibility(FirstDepositTypeEnum.NORMAL.equals(type) ? View.GONE : View.VISIBLE);
            badgeImageView.setImageDrawable(null);
            // Only rows with amounts get this weight update; the no-bonus and own-amount rows do
            // not call it.
            UIUtils.updateWeights(bonusContainer, badgeContainer, LEFT_WEIGHT, RIGHT_WEIGHT);
        }

        private void initOwnAmounItem() {
            depositTextView.setText(getContext().getString(StringIds.ownAmountDeposit));
            bonusTextView.setText(getContext().getString(StringIds.noBonus));
            badgeTextView.setVisibility(View.GONE);
            badgeImageView.setImageDrawable(null);
        }

        @Override
        protected CosmosApplication getApp() {
            // Narrows getApp() to CosmosApplication for the helper calls in this holder.
            return (CosmosApplication) super.getApp();
        }
    }
}
