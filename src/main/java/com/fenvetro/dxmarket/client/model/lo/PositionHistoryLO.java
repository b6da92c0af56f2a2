/*
 * Holds closed-position history as a live object started from the EMPTY request and response. It
 * defines no method to set the period or side asked for; getInstance obtains the instance from the
 * registry and getPositionHistory casts the current value to PositionHistoryResponse.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.position.history.PositionHistoryRequest;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The closed positions of the period and side asked for last.
 */
public class PositionHistoryLO extends LiveObject {

    private PositionHistoryLO() {
        super(PositionHistoryRequest.EMPTY, PositionHistoryResponse.EMPTY);
    }

    public static PositionHistoryLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(PositionHistoryLO.class, r -> new PositionHistoryLO());
    }

    public PositionHistoryResponse getPositionHistory() {
        return (PositionHistoryResponse) getCurrent();
    }
}
