/*
 * Sends the text of a signed statement to the server as a ClientSignatureRequest. The signature
 * given at construction is kept and copied into each request newRequest builds.
 * ClientSignatureResponse.EMPTY serves as the empty response, and the listener goes to
 * AtomicRequestAction unchanged.
 */
package com.fenvetro.dxmobile.cosmos.actions;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.ClientSignatureRequest;
import com.fenvetro.dxmobile.markets.api.ClientSignatureResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Records the statement the client signed, e.g. the risk warning accepted at login.
 */
public class CosmosClientSignatureAction extends AtomicRequestAction {

    /**
     * Set only by the constructor and never changed afterwards, so every request of this action
     * carries the same text.
     */
    private String signature;

    public CosmosClientSignatureAction(AtomicRequestContext context, LiveObjectListener listener, String signature) {
        super(context, listener);
        this.signature = signature;
    }

    /**
     * Wraps the Android context and performer in an AndroidActionData, which takes the
     * AtomicRequestContext place.
     */
    public CosmosClientSignatureAction(Context context, UIEventPerformer performer, LiveObjectListener listener, String signature) {
        this(new AndroidActionData(context, performer), listener, signature);
    }

    @Override
    protected ChangeRequest newRequest() {
        ClientSignatureRequest request = new ClientSignatureRequest();
        // Each new request gets the stored signature, passed as it stands, even when it is null.
        request.setSignature(signature);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return ClientSignatureResponse.EMPTY;
    }
}
