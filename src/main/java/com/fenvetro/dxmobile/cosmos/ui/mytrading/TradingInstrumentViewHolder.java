/*
 * Binds one row of the trading list to an instrument quote: display name, ticker, description,
 * percent change with a direction arrow, ask and bid prices, alert and insurance indicators, and
 * buy and sell buttons enabled according to the instrument's trading status. Under the row it
 * keeps a pool of inflated sub-rows in the assets layout, reused across binds. Each bind inflates
 * only the sub-rows the item needs beyond the pool, hides the surplus, then fills positions and
 * orders into the pool according to the filter read from the shared trading data holder. The first
 * account in the account list supplies the currency pattern for position profit and loss.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.InstrumentTradingStatusEnum;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesDetailsEvent;
import com.fenvetro.dxmarket.client.util.InsuranceUtils;
import com.fenvetro.dxmarket.client.util.MultiTouchDelegate;
import com.fenvetro.dxmarket.client.util.PositionUtils;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.events.AlertIndicatorClickEvent;
import com.fenvetro.dxmobile.cosmos.insurance.InstrumentInsuranceViewStateStateHolder;
import com.fenvetro.dxmobile.cosmos.insurance.PositionIndicatorHelper;
import com.fenvetro.dxmobile.cosmos.util.AccountUtils;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.adapters.DataHolders;
import app.resources.BindingColors;
import app.resources.DrawableRes;
import resources.R;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.LinkedList;
import java.util.List;

public class TradingInstrumentViewHolder extends GenericViewHolder<TradingInstrumentItemTO> {

    public static final float SUB_VIEW_HEIGHT_DIP = 36;

    private final TextView symbol;
    private final TextView ticker;
    private final TextView percentChangeView;
    private final TextView ask;
    private final TextView bid;
    private final ImageView favoritesIcon;
    private final ImageView alertIndicator;
    private final View arrowIcon;
    private final View sellButton;
    private final View buyButton;

    private final LinearLayout assets;

    /**
     * Pool of sub-row holders whose indices match the children added to assets. It only grows, so
     * rows past the current item's count stay attached but hidden.
     */
    private final List <TradingInstrumentItemViewHolder> tradingInstrumentItemViewHolders
        = new LinkedList <TradingInstrumentItemViewHolder>();
    private final TextView descriptionText;
    private final TextView detailsPercentChangeView;
    private final PriceTextHelper colorHelper;

    @Nullable private final View sentimentIcon;
    private final View sentimentLayout;

    private final View basketInstrumentsLayout;

    /**
     * Starts as the EMPTY sentinel. checkAccount replaces it with the first account once the
     * account list has entries, and fillPosition reads its currency format pattern.
     */
    private AccountTO accountTO = AccountTO.EMPTY;

    /**
     * Reassigned at the start of every bind. Click handlers and all trading-status checks read
     * this field, so they reflect the most recently bound quote.
     */
    private InstrumentTO instrumentTO;

    /**
     * Shared holder whose filter value decides whether positions, orders or both are laid out. It
     * is read again on each bind and each index calculation, so the layout can follow filter
     * changes.
     */
    private final MyTradingDataHolder tradingDataHolder;

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    private final InstrumentInsuranceViewStateStateHolder insuranceViewHolder;

    private final ImageView insuranceIndicator;

    public TradingInstrumentViewHolder(final Context context, final View view,
                                       final UIEventListener listener) {
        super(context, view, listener);
        this.colorHelper = getApp().getVendorFactory().newPriceTextHelper(context);

        assets = (LinearLayout) view.findViewById(R.id.assets);

        symbol = (TextView) view.findViewById(R.id.symbol);
        ticker = (TextView) view.findViewById(R.id.ticker);

        percentChangeView = (TextView) view.findViewById(R.id.percent_change);
        ask = (TextView) view.findViewById(R.id.ask);
        bid = (TextView) view.findViewById(R.id.bid);
        favoritesIcon = (ImageView) view.findViewById(R.id.button_favorite_off);
        alertIndicator = (ImageView) view.findViewById(R.id.alert_indicator);
        arrowIcon = view.findViewById(R.id.arrow_icon);
        sellButton = view.findViewById(R.id.sell_button);
        buyButton = view.findViewById(R.id.buy_button);

        descriptionText = (TextView) view.findViewById(R.id.description);
        detailsPercentChangeView = (TextView) view.findViewById(R.id.details_percent_change);
        sentimentIcon = view.findViewById(R.id.toolbar_btn_open_sentiment_view);
        sentimentLayout = view.findViewById(R.id.sentiment_overview_layout);

        basketInstrumentsLayout = view.findViewById(R.id.basket_instruments_layout);

        LinearLayout insuranceIndicatorLayout = (LinearLayout) view.findViewById(R.id.insuranceIndicatorLayout);
        insuranceViewHolder = new InstrumentInsuranceViewStateStateHolder(insuranceIndicatorLayout, getContext(), getApp());

        insuranceIndicator = (ImageView) view.findViewById(R.id.insurance_favorite_img);

        // Does nothing when the layout has no alert indicator. Otherwise it registers a handler
        // that fires an alert event for whichever instrument is bound at click time.
        initAlertIndicator();
        favoritesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The details listener is attached only if the arrow exists and is visible when the holder
        // is built. A later change in visibility does not add it.
        if (arrowIcon != null && arrowIcon.getVisibility() == View.VISIBLE) {
            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPerformer().fireEvent(new OpenQuotesDetailsEvent(TradingInstrumentViewHolder.this, instrumentTO));
                }
            });
        }

        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        expandTouchArea(view);
        tradingDataHolder = DataHolders.Companion.getMyTradingDataHolder(getApp());
        // May leave the EMPTY sentinel when no accounts are loaded yet. setDataFromObject calls it
        // again on each bind.
        checkAccount();
    }

    /**
     * Posted to the view's message queue so the hit rectangles are computed after layout, when the
     * children have real bounds. A View holds only one TouchDelegate, so all expanded areas are
     * combined into a single MultiTouchDelegate. The favorites icon gets one expansion amount,
     * while the arrow and the buttons pass four separate amounts.
     */
    private void expandTouchArea(final View parent) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                MultiTouchDelegate touchDelegate = new MultiTouchDelegate(parent);
                touchDelegate.addDelegate(new TouchDelegate(UIUtils.getExpandedHitRect(favoritesIcon, parent, 30), favoritesIcon));
                if (arrowIcon != null) {
                    touchDelegate.addDelegate(new TouchDelegate(UIUtils.getExpandedHitRect(arrowIcon, parent, 40, 80, 40, 80),
                                                                arrowIcon));
                }
                touchDelegate.addDelegate(new TouchDelegate(UIUtils.getExpandedHitRect(sellButton, parent, 0, 10, 0, 10), sellButton));
                touchDelegate.addDelegate(new TouchDelegate(UIUtils.getExpandedHitRect(buyButton, parent, 0, 10, 0, 10), buyButton));
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * A symbol-details result is wrapped into a new read-only item that carries only its quote. A
     * full item is passed through unchanged. Any other type yields null.
     */
    @Override
    protected TradingInstrumentItemTO getObjectFromUpdate(final Object item) {
        if (item instanceof SymbolDetailsResultTO) {
            TradingInstrumentItemTO ti = new TradingInstrumentItemTO();
            ti.setQuote(((SymbolDetailsResultTO) item).getQuote());
            ti.setReadOnly();
            return ti;
        }
        if (item instanceof TradingInstrumentItemTO) {
            return (TradingInstrumentItemTO) item;
        }

        return null;
    }

    @Override
    public void setDataFromObject(final TradingInstrumentItemTO tradingInstrumentItemTO) {
        // Retried on every bind because the account list may have been empty when the holder was
        // constructed.
        checkAccount();
        // Assigned before anything else because the sentiment, insurance, alert and enablement
        // logic below all read instrumentTO.
        instrumentTO = tradingInstrumentItemTO.getQuote().getInstrument();
        final QuoteTO quote = tradingInstrumentItemTO.getQuote();
        symbol.setText(CosmosUtils.getInstrumentDisplayName(quote.getInstrument()));

        if (sentimentIcon != null) {
            sentimentIcon.setVisibility(SentimentUtils.isVisibleForInstrument(instrumentTO) ? View.VISIBLE : View.GONE);
        }

        InsuranceUtils.updateInstrumentInsuranceIndicator(insuranceIndicator, instrumentTO);

        if (ticker != null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing ticker hides the view and
            // clears its text.
            ticker.setVisibility(!TextUtils.isEmpty(quote.getInstrument().getTicker()) ? View.VISIBLE : View.GONE);
            ticker.setText(!TextUtils.isEmpty(quote.getInstrument().getTicker()) ? quote.getInstrument().getTicker() : "");
        }

        if (descriptionText != null) {
            descriptionText.setText(quote.getInstrument().getDescription());
        }

        // The details view gets its arrow at the end side and the row view gets it at the start
        // side.
        updatePercentChangeView(quote, detailsPercentChangeView, false);
        updatePercentChangeView(quote, percentChangeView, true);

        colorHelper.updateQuote(ask, PriceTextHelper.QuoteValue.ASK, quote);
        colorHelper.updateQuote(bid, PriceTextHelper.QuoteValue.BID, quote);

        if (alertIndicator != null) {
            alertIndicator.setVisibility(getAlertVisibility());
            alertIndicator.setSelected(instrumentTO.isAlertsConfigured());
            alertIndicator.setClickable(true);
        }

        // Buy is enabled when the instrument is open or buy-only, and sell when it is open or
        // sell-only. A close-only status disables both buttons.
        buyButton.setEnabled(isOpened() || isBuyOnly());
        sellButton.setEnabled(isOpened() || isSellOnly());

        // Rows without an assets container stop here. They skip sentiment, basket, insurance offer
        // and all sub-rows.
        if (assets == null) return;

        // Number of extra sub-rows to inflate. It is zero or negative when the pool is already
        // large enough, and then the loop does not run. Example: with filter 0, two positions and
        // one order, 3 sub-rows are needed; with 1 already pooled, 2 are created.
        int childCount = getItemChildCount(tradingInstrumentItemTO) - tradingInstrumentItemViewHolders.size();
        for (int i = 0; i < childCount; i++) {
            final TradingInstrumentItemViewHolder itemViewHolder = new TradingInstrumentItemViewHolder(getContext());
            tradingInstrumentItemViewHolders.add(itemViewHolder);
            assets.addView(itemViewHolder.view);
        }

        // Sub-rows beyond what this item needs are hidden rather than removed, so a later bind can
        // reuse them.
        for (int i = getItemChildCount(tradingInstrumentItemTO); i < tradingInstrumentItemViewHolders.size(); i++) {
            UIUtils.hide(tradingInstrumentItemViewHolders.get(i).view);
        }


        SentimentUtils.initSentimentLayout(sentimentLayout, instrumentTO, getApp());
        BasketInstrumentsUtils.initBasketInstrumentsLayout(basketInstrumentsLayout, instrumentTO, getApp());
        insuranceViewHolder.setInsuranceOffer(instrumentTO.getInsuranceOffer());

        // filter 1 shows positions only, 2 shows orders only, anything else shows both
        int filterValue = tradingDataHolder.getFilter();
        if (filterValue == 1) {
            addPositions(tradingInstrumentItemTO);
        } else if (filterValue == 2) {
            addOrders(tradingInstrumentItemTO);
        } else {
            addPositions(tradingInstrumentItemTO);
            addOrders(tradingInstrumentItemTO);
        }
    }

    private void initAlertIndicator() {
        if (alertIndicator == null) return;

        alertIndicator.setClickable(false);
        alertIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getPerformer().fireEvent(new AlertIndicatorClickEvent(this).setInstrument(instrumentTO));
            }
        });
    }

    /**
     * Positions fill the pool from index 0. The pool must already hold enough rows, which the
     * growth step in setDataFromObject provides before this runs.
     */
    private void addPositions(final TradingInstrumentItemTO tradingInstrumentItemTO) {
        for (int i = 0; i < tradingInstrumentItemTO.getPositions().size(); i++) {
            final TradingInstrumentItemViewHolder viewHolder
                = this.tradingInstrumentItemViewHolders.get(i);
            fillPosition(viewHolder, (PositionTO) tradingInstrumentItemTO.getPositions().get(i));
            UIUtils.show(viewHolder.view);
        }
    }

    /**
     * Orders are placed after the positions, starting at the offset from getOrderStartIndex.
     * Example: with filter 0 and two positions, orders go to indices 2, 3 and so on; with filter 2
     * they start at 0.
     */
    private void addOrders(final TradingInstrumentItemTO tradingInstrumentItemTO) {
        int offset = getOrderStartIndex(tradingInstrumentItemTO);
        for (int i = 0; i < tradingInstrumentItemTO.getOrders().size(); i++) {
            final TradingInstrumentItemViewHolder viewHolder
                = this.tradingInstrumentItemViewHolders.get(i + offset);
            fillOrder(viewHolder, (OrderTO) tradingInstrumentItemTO.getOrders().get(i));
            UIUtils.show(viewHolder.view);
        }
    }

    /**
     * Order sub-rows show no name and no change percentage. The price is the order's price in the
     * order-price color, and the close button is relabelled as cancel. Edit and cancel are enabled
     * from the bound instrument's status.
     */
    private void fillOrder(final TradingInstrumentItemViewHolder itemViewHolder, final OrderTO orderTO) {
        itemViewHolder.name.setText("");
        itemViewHolder.changeQuantityPercentage.setVisibility(View.GONE);
        itemViewHolder.price.setText(LongDecimal.toString(orderTO.getPrice()));
        itemViewHolder.price.setTextColor(ContextCompat.getColor(getContext(), BindingColors.orderPrice));
        itemViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        itemViewHolder.close.setText(StringIds.cancelOrderLabel);
        itemViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a network connection a message is shown and the tap stops here, before
                // the analytics tracking.
                if (!CosmosUtils.isNetworkAvailable(getContext())) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                        StringIds.noNetworkMessage);
                    return;
                }
                getApp().getVendorFactory().getAnalyticsManager().trackCancelOrder();
            }
        });
        itemViewHolder.edit.setEnabled(isEditEnabled());
        itemViewHolder.close.setEnabled(isCancelEnabled());

        // The displayed quantity is lot size times the absolute order size. Example: lot size 100
        // and size -2 give 200. The result is composed back into the LongDecimal long form and
        // formatted with the order's size precision.
        double assetQuantity = LongDecimal.toDouble(orderTO.getInstrument().getLotSize())
                * Math.abs(LongDecimal.toDouble(orderTO.getSize()));

        long quantityValue = LongDecimal.compose(assetQuantity);


        itemViewHolder.quantityValue.setText(ValueFormatUtils.formatLongAsDouble(quantityValue,
                                                                                orderTO.getSizePrecision(),
                                                                                ValueFormatUtils.separator(getApp())));

    }

    /**
     * The name reads as the position label followed by the side string. The price slot shows
     * profit or loss in the account's currency, and the guard image is updated by the position
     * indicator helper.
     */
    private void fillPosition(final TradingInstrumentItemViewHolder itemViewHolder, final PositionTO positionTO) {
        itemViewHolder.name.setText(getContext().getString(StringIds.positionLabel) + ":" + " " +
                                                PositionUtils.getSideString(getContext(), positionTO));

        PositionIndicatorHelper helper =
                new PositionIndicatorHelper(getApp(), getContext());
        helper.updateView(itemViewHolder.guard, positionTO);

        // Uses gross P/L when the gross/net property is enabled and the fpl value otherwise. This
        // same value picks the text color on the next lines.
        long price = getApp().getProperties().isGrossNetPnLEnabled(getApp())
                ? positionTO.getGrossPL()
                : positionTO.getFpl();

        itemViewHolder.price.setText(PriceUtils.formatCurrency(price, accountTO.getCurrencyFormatPattern()));
        itemViewHolder.price.setTextColor(PositionUtils.getFplColor(getContext(), price));

        // The change-percentage view is shown and updated only when this feature flag is on.
        // Otherwise it is hidden so that a reused sub-row does not keep an old value.
        if (DataHolders.Companion.getPropertiesDataHolder(getApp()).isFeatureEnabled("open.position.change.price.enabled")) {
            itemViewHolder.changeQuantityPercentage.setVisibility(View.VISIBLE);
            PositionUtils.updateView(itemViewHolder.changeQuantityPercentage, positionTO);
        } else {
            itemViewHolder.changeQuantityPercentage.setVisibility(View.GONE);
        }

        itemViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getApp().getVendorFactory().getAnalyticsManager().trackModifyPosition();
            }
        });
        itemViewHolder.close.setText(StringIds.closePositionLabel);
        itemViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!CosmosUtils.isNetworkAvailable(getContext())) {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                        StringIds.noNetworkMessage);
                    return;
                }
            }
        });
        itemViewHolder.edit.setEnabled(isEditEnabled());
        itemViewHolder.close.setEnabled(isCloseEnabled());

        // Same derivation as for orders: lot size times the absolute position quantity, formatted
        // with the position's quantity precision.
        double assetAmount = LongDecimal.toDouble(positionTO.getInstrument().getLotSize())
                * Math.abs(LongDecimal.toDouble(positionTO.getQuantity()));

        long amountValue = LongDecimal.compose(assetAmount);


        itemViewHolder.quantityValue.setText(ValueFormatUtils.formatLongAsDouble(amountValue,
                                                                                 positionTO.getQuantityPrecision(),
                                                                                 ValueFormatUtils.separator(getApp())));
    }

    /**
     * Holds the views of one sub-row. Each one is inflated here without a parent, and the outer
     * holder adds its view to assets.
     */
    private static class TradingInstrumentItemViewHolder {
        public View view;
        public ImageView guard;
        public TextView timer;
        public TextView name;
        public TextView price;
        private final TextView changeQuantityPercentage;
        public View edit;
        public TextView close;
        public TextView amountValue;
        public TextView quantityValue;

        public TradingInstrumentItemViewHolder(final Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(ResourceIds.tradingInstrumentItem, null);
            guard = (ImageView) view.findViewById(R.id.insurance_favorite_img);
            timer = (TextView) view.findViewById(R.id.countdown_timer);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            changeQuantityPercentage = (TextView) view.findViewById(R.id.change_quantity_percentage);
            edit = view.findViewById(R.id.edit);
            close = (TextView) view.findViewById(R.id.close_button);
            amountValue = (TextView) view.findViewById(R.id.amount_value);
            quantityValue = (TextView) view.findViewById(R.id.quantity_value);
        }
    }

    /**
     * Orders follow the positions in the pool unless filter 2 hides positions, in which case they
     * start at 0. This must stay consistent with getItemChildCount so that order indices stay
     * inside the pool.
     */
    private int getOrderStartIndex(final TradingInstrumentItemTO tiTO) {
        int offset = 0;
        if (tradingDataHolder.getFilter() != 2) {
            offset = tiTO.getPositions().size();
        }
        return offset;
    }

    /**
     * Sub-rows needed under the current filter: the position count for 1, the order count for 2,
     * and the sum of both for any other value.
     */
    private int getItemChildCount(final TradingInstrumentItemTO tiTO) {
        int offset;
        int filterValue = tradingDataHolder.getFilter();
        if (filterValue == 1) {
            offset = tiTO.getPositions().size();
        } else if (filterValue == 2) {
            offset = tiTO.getOrders().size();
        } else {
            offset = tiTO.getOrders().size() + tiTO.getPositions().size();
        }
        return offset;
    }

    /**
     * Does nothing for a null view. A negative change gets the down arrow, and zero or positive
     * gets the up arrow. On API 17 and later, relative start/end drawables are used so the arrow
     * mirrors in right-to-left layouts; older versions fall back to left/right.
     */
    private void updatePercentChangeView(final QuoteTO quote, final TextView view, final boolean showLeftSideIcon) {
        if (view != null) {
            view.setText(Utils.formatDecimalValue(quote.getPercentChange(), "%"));
            int iconRes = LongDecimal.sign(quote.getPercentChange()) < 0 ? DrawableRes.arrowDown : DrawableRes.arrowUp;
            final int leftIcon = showLeftSideIcon ? iconRes : 0;
            final int rigthIcon = showLeftSideIcon ? 0 : iconRes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, 0, rigthIcon, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rigthIcon, 0);
            }
        }
    }

    /**
     * Looks up accounts only while the field is still the EMPTY sentinel and takes the first one.
     * An empty list leaves the sentinel in place for the next call.
     */
    protected void checkAccount() {
        if (accountTO.equals(AccountTO.EMPTY)) {
            AccountLO lo = AccountLO.getInstance(getApp().getRegistry());
            ListTO accounts = lo.getAccounts().getAccounts();
            if (accounts.size() > 0) {
                accountTO = (AccountTO) accounts.get(0);
            }
        }
    }

    /**
     * Cancel ignores trading hours. Any of the open, close-only, buy-only or sell-only checks
     * enables it.
     */
    private boolean isCancelEnabled() {
        return isOpened() || isCloseOnly() || isBuyOnly() || isSellOnly();
    }

    /**
     * Edit is enabled for any status while outside trading hours. Inside trading hours it follows
     * the same rule as close.
     */
    private boolean isEditEnabled() {
        return InstrumentUtils.isOutOfTradingHours(instrumentTO) || isCloseEnabled();
    }

    /**
     * Close requires being inside trading hours and one of the four status checks passing.
     */
    private boolean isCloseEnabled() {
        return !InstrumentUtils.isOutOfTradingHours(instrumentTO) && (isOpened() || isCloseOnly() || isBuyOnly() || isSellOnly());
    }

    /**
     * Because && binds tighter than ||, this is true when the status is OPENED and either trading
     * is opened or the instrument is available out of trading hours.
     */
    public boolean isOpened() {
        return instrumentTO.isTradingOpened() && InstrumentTradingStatusEnum.OPENED.equals(instrumentTO.getTradingStatus()) ||
                instrumentTO.isAvailableOutOfTradingHours() && InstrumentTradingStatusEnum.OPENED.equals(instrumentTO.getTradingStatus());
    }

    /**
     * Unlike the other status checks, close-only has no out-of-trading-hours branch. It requires
     * trading to be opened.
     */
    private boolean isCloseOnly() {
        return instrumentTO.isTradingOpened() && InstrumentTradingStatusEnum.CLOSE_ONLY.equals(instrumentTO.getTradingStatus());
    }

    private boolean isSellOnly() {
        return instrumentTO.isTradingOpened() && InstrumentTradingStatusEnum.SELL_ONLY.equals(instrumentTO.getTradingStatus()) ||
            instrumentTO.isAvailableOutOfTradingHours() && InstrumentTradingStatusEnum.SELL_ONLY.equals(instrumentTO.getTradingStatus());
    }

    private boolean isBuyOnly() {
        return instrumentTO.isTradingOpened() && InstrumentTradingStatusEnum.BUY_ONLY.equals(instrumentTO.getTradingStatus()) ||
            instrumentTO.isAvailableOutOfTradingHours() && InstrumentTradingStatusEnum.BUY_ONLY.equals(instrumentTO.getTradingStatus());
    }

    /**
     * Alerts are shown only when the price-alerts feature is enabled and the current account is
     * real.
     */
    public int getAlertVisibility() {
        final boolean visible = getApp().getProperties().isFeatureEnabled("pricealerts.enabled") &&
                AccountUtils.isRealAccount(getApp());
        return visible ? View.VISIBLE : View.GONE;
    }
}
