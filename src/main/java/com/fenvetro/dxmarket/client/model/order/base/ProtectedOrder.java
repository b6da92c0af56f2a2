package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.editor.OrderValidationResultTO;
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The order the editor edits: a market, limit or stop order, or the protection of a position,
 * with its stop-loss and take-profit and the trade-guard insurance. The insurance offer and price
 * are LongDecimals; the offer is NaN or zero when the instrument has none.
 * <p>
 * The integration strategy says who checks the order: CLIENT_BASED (the default) checks quantity
 * and prices here against the size limits and the sides of the market, SERVER_BASED takes the
 * server's errors, turned into texts by the server error resolver. Dependencies tie the
 * stop-loss and take-profit to the side of this order's price; a server-based editor leaves that
 * to the server.
 */
public class ProtectedOrder extends StopOrder {

    public static final String CLIENT_BASED = "CLIENT_BASED";
    public static final String SERVER_BASED = "SERVER_BASED";

    private final AttachedStopOrder stopLossOrder;
    private final AttachedOrder takeProfitOrder;
    private boolean stopLossEnabled;
    private boolean takeProfitEnabled;
    private String integrationStrategy = CLIENT_BASED;
    private boolean dependenciesEnabled = true;
    private ServerErrorResolver serverErrorResolver;
    private long spreadAndFee = LongDecimal.NaN;
    private String marginError = "";
    private boolean insuranceEnabled;
    private long insurancePrice = LongDecimal.NaN;
    private long insuranceExpiration;

    public ProtectedOrder(OrderEditorModel model, int orderType, boolean buy) {
        super(model, orderType, buy);
        stopLossOrder = model.getOrderFactory().newStopLossOrder(this);
        takeProfitOrder = model.getOrderFactory().newTakeProfitOrder(this);
    }

    public AttachedStopOrder getStopLossOrder() {
        return stopLossOrder;
    }

    public AttachedOrder getTakeProfitOrder() {
        return takeProfitOrder;
    }

    public boolean isStopLossEnabled() {
        return stopLossEnabled;
    }

    public void setStopLossEnabled(boolean enabled) {
        stopLossEnabled = enabled;
        model.orderDataChanged();
    }

    public boolean isTakeProfitEnabled() {
        return takeProfitEnabled;
    }

    public void setTakeProfitEnabled(boolean enabled) {
        takeProfitEnabled = enabled;
        model.orderDataChanged();
    }

    /**
     * Whether a stop-loss can be set now: always within the instrument's trading hours, outside
     * them only for instruments traded out of hours.
     */
    public boolean isOthStopLossEnabled() {
        return isProtectionAvailableNow();
    }

    /** The same as isOthStopLossEnabled, for the take-profit. */
    public boolean isOthTakeProfitEnabled() {
        return isProtectionAvailableNow();
    }

    private boolean isProtectionAvailableNow() {
        InstrumentTO instrument = model.getInstrument();
        return !InstrumentUtils.isOutOfTradingHours(instrument) || instrument.isAvailableOutOfTradingHours();
    }

    @Override
    protected long getReferencePrice() {
        return model.getCurrentPrice();
    }

    public void assignIntegrationStrategy(String strategy) {
        integrationStrategy = strategy;
    }

    public boolean isServerBased() {
        return SERVER_BASED.equals(integrationStrategy);
    }

    public void disableDependencies() {
        dependenciesEnabled = false;
    }

    public boolean isDependenciesEnabled() {
        return dependenciesEnabled;
    }

    public void setServerErrorResolver(ServerErrorResolver resolver) {
        serverErrorResolver = resolver;
    }

    /** What opening costs in spread and fee, in the account's currency. */
    public long getSpreadAndFee() {
        return spreadAndFee;
    }

    /** Why the account's margin does not cover the order, "" when it does. */
    public String getMarginError() {
        return marginError;
    }

    public long getInsuranceOffer() {
        return model.getInstrument().getInsuranceOffer();
    }

    public long getInsurancePrice() {
        return insurancePrice;
    }

    /** Whether the user chose to insure this order. */
    public boolean isInsuranceEnabled() {
        return insuranceEnabled;
    }

    public void setInsuranceEnabled(boolean enabled) {
        insuranceEnabled = enabled;
    }

    /** When the insurance of the resulting position ends, in epoch millis. */
    public long getInsuranceExpiration() {
        return insuranceExpiration;
    }

    /**
     * Takes the server's calculation of this order: the prices it would trade at (the user's own
     * prices stay), margin, purchased securities, P/L, spread and fee, insurance, and the errors.
     */
    public void applyResult(OrderValidationResultTO result) {
        applyPrice(result.getEntryPrice());
        if (stopLossEnabled) {
            stopLossOrder.applyPrice(result.getStopLossPrice());
            stopLossOrder.applyPl(result.getStopLossPl());
        }
        if (takeProfitEnabled) {
            takeProfitOrder.applyPrice(result.getTakeProfitPrice());
            takeProfitOrder.applyPl(result.getTakeProfitPl());
        }
        applyMargin(result.getMarginOrderCcy(), result.getMarginAccCcy());
        applyPurchasedSecurities(result.getPurchasedSecuritiesOrderCcy(), result.getPurchasedSecuritiesAccCcy());
        spreadAndFee = result.getSpreadAndFee();
        if (result.getInsurancePrice() != insurancePrice || result.getInsuranceExpiration() != insuranceExpiration) {
            insurancePrice = result.getInsurancePrice();
            insuranceExpiration = result.getInsuranceExpiration();
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.insuranceDataChanged(this);
            }
        }
        updateQuantityRule(model.getMinQuantity());
        updatePriceRule();
        stopLossOrder.updatePriceRule();
        takeProfitOrder.updatePriceRule();
        marginError = resolve(result.getMarginError());
        if (isServerBased()) {
            setQuantityError(resolve(result.getQuantityError()));
            setPriceError(resolve(result.getPriceError()));
            stopLossOrder.setPriceError(stopLossEnabled ? resolve(result.getStopLossError()) : "");
            takeProfitOrder.setPriceError(takeProfitEnabled ? resolve(result.getTakeProfitError()) : "");
        } else {
            setQuantityError(checkQuantity());
            setPriceError(checkPrice(model.getErrorProvider().priceError(false)));
            stopLossOrder.setPriceError(stopLossEnabled ? stopLossOrder.checkPrice(stopLossOrder.getPriceErrorText()) : "");
            takeProfitOrder.setPriceError(takeProfitEnabled ? takeProfitOrder.checkPrice(takeProfitOrder.getPriceErrorText()) : "");
        }
    }

    /** Whether the editor itself finds no error in the order (only a client-based editor looks). */
    public boolean isLocallyValid() {
        return isServerBased() || (getQuantityError().isEmpty() && getPriceError().isEmpty()
                && stopLossOrder.getPriceError().isEmpty() && takeProfitOrder.getPriceError().isEmpty());
    }

    /** The text of a server error: the resolver's, or the server's message without one. */
    private String resolve(ErrorTO error) {
        if (error == null || ErrorTO.EMPTY.equals(error)) {
            return "";
        }
        return serverErrorResolver != null ? serverErrorResolver.resolve(error) : error.getMessage();
    }
}
