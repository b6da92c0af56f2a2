/*
 * Carries the server's validation answer for the order editor. OrderEditorModel casts the current
 * value of the live object it is given to OrderEditorResponse, so an instance of this class fits
 * it. This class itself only supplies the instance and a typed read of that value.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.editor.OrderEditorRequest;
import com.fenvetro.dxmarket.api.editor.OrderEditorResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The server's check of the order being edited.
 */
public class OrderEditorLO extends LiveObject {

    private OrderEditorLO() {
        super(OrderEditorRequest.EMPTY, OrderEditorResponse.EMPTY);
    }

    public static OrderEditorLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(OrderEditorLO.class, r -> new OrderEditorLO());
    }

    public OrderEditorResponse getOrderEditorResponse() {
        return (OrderEditorResponse) getCurrent();
    }
}
