/*
 * Parameterless request action: newRequest returns a new, empty PropertiesRequest, and
 * getEmptyResponse returns the shared PropertiesResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.PropertiesRequest;
import com.fenvetro.dxmobile.markets.api.PropertiesResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the brand's properties (PropertiesResponse).
 */
public class PropertiesAction extends AtomicRequestAction {

    public PropertiesAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // No fields are set, so every execution sends the same request.
        return new PropertiesRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return PropertiesResponse.EMPTY;
    }
}
