/*
 * Exposes the open positions as a live object built from the EMPTY positions request and response.
 * getInstance obtains it from the registry and getPositions casts the current value to
 * PositionsResponseTO; there is no method to change the request.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.position.PositionsRequestTO;
import com.fenvetro.dxmarket.api.position.PositionsResponseTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The open positions of the current account; empty while nobody is signed in.
 */
public class PositionsLO extends LiveObject {

    private PositionsLO() {
        super(PositionsRequestTO.EMPTY, PositionsResponseTO.EMPTY);
    }

    public static PositionsLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(PositionsLO.class, r -> new PositionsLO());
    }

    public PositionsResponseTO getPositions() {
        return (PositionsResponseTO) getCurrent();
    }
}
