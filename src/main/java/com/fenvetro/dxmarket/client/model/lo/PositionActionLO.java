package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.position.PositionActionRequestTO;
import com.fenvetro.dxmarket.api.position.PositionActionResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * One position action (close) on its way to the server; getCurrent() is the server's
 * PositionActionResponseTO once it answers.
 */
public class PositionActionLO extends LiveObject {

    public PositionActionLO(PositionActionRequestTO request) {
        super(request, PositionActionResponseTO.EMPTY);
    }
}
