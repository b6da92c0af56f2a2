/*
 * Puts one URL, fixed at construction, into a SendEmailToClientActionRequestTO built inside
 * newRequest. getEmptyResponse returns the shared SendEmailToClientActionResponseTO.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionRequestTO;
import com.fenvetro.dxmobile.markets.api.SendEmailToClientActionResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks the server to mail the client a link; the answer is a SendEmailToClientActionResponseTO.
 */
public class SendEmailToClientAction extends AtomicRequestAction {

    /**
     * Passed to the request as given; null is not replaced here.
     */
    private String url;

    public SendEmailToClientAction(AtomicRequestContext context, LiveObjectListener listener, String url) {
        super(context, listener);
        this.url = url;
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request object per call, all carrying the same url.
        SendEmailToClientActionRequestTO request = new SendEmailToClientActionRequestTO();
        request.setUrl(url);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance of the response type.
        return SendEmailToClientActionResponseTO.EMPTY;
    }
}
