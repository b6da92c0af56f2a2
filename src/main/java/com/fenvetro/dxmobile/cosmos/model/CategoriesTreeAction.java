/*
 * Sends a request with no parameters for the category tree. The base action sends whatever
 * newRequest returns and reports to the listener.
 */
package com.fenvetro.dxmobile.cosmos.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.cosmos.api.CategoriesTreeRequestTO;
import com.fenvetro.dxmobile.cosmos.api.response.CategoriesTreeResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the tree of instrument categories (CategoriesTreeResponse).
 */
public class CategoriesTreeAction extends AtomicRequestAction {

    public CategoriesTreeAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // Returns a new request object on each call; it carries no fields.
        return new CategoriesTreeRequestTO();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // This shared empty response is what the base action receives from this method.
        return CategoriesTreeResponse.EMPTY;
    }
}
