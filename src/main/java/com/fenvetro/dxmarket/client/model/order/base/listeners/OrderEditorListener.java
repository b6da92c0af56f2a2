package com.fenvetro.dxmarket.client.model.order.base.listeners;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder;
import com.fenvetro.dxmarket.client.model.order.base.AttachedStopOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.model.order.base.StopOrder;

/**
 * What the order editor tells its screen. firstUpdate comes with the server's first answer about
 * the order; after it, each callback tells one change the server's answers brought. Changes the
 * user makes are not told back.
 */
public interface OrderEditorListener {

    void firstUpdate(OrderEditorModel model);

    /** The order switched sides. */
    void directionChanged(PriceOrder order);

    void marginChanged(PriceOrder order);

    void plChanged(AttachedOrder order);

    void plErrorChanged(AttachedOrder order);

    void priceChanged(PriceOrder order);

    void priceErrorChanged(PriceOrder order);

    void priceWarningChanged(PriceOrder order);

    void purchasedSecuritiesChanged(PriceOrder order);

    void quantityChanged(AbstractOrder order);

    void quantityErrorChanged(AbstractOrder order);

    /** The size limits (minimum, step, precision) changed. */
    void quantityParamsChanged(AbstractOrder order);

    /** Whether the order can be placed may have changed: see OrderEditorModel.isOrderDataValid. */
    void validityStateChanged(OrderEditorModel model);

    /** The server refused to check the order at all. */
    void onGlobalValidationError(ErrorTO error);

    void insuranceDataChanged(ProtectedOrder order);

    void stopLossStatusChanged(ProtectedOrder order);

    void takeProfitStatusChanged(ProtectedOrder order);

    void trailValueChanged(StopOrder order);

    void trailValueErrorChanged(StopOrder order);

    void attachOffsetChanged(AttachedOrder order);

    void attachOffsetErrorChanged(AttachedOrder order);

    void attachTrailModeChanged(AttachedStopOrder order);

    /** The price an attached order is drawn from (its master's) changed. */
    void masterValueUpdated(AttachedOrder order);
}
