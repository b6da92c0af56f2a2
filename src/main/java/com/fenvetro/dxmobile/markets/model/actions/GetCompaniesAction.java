/*
 * Parameterless request action: newRequest returns a new, empty SignUpCompanyRequest, and
 * getEmptyResponse returns the shared SignUpCompanyResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyRequest;
import com.fenvetro.dxmobile.markets.api.company.SignUpCompanyResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the companies a new client can register with (SignUpCompanyResponse).
 */
public class GetCompaniesAction extends AtomicRequestAction {

    public GetCompaniesAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // No fields are set, so every execution sends the same request.
        return new SignUpCompanyRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return SignUpCompanyResponse.EMPTY;
    }
}
