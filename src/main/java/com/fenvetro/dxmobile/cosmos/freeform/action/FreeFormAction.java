/*
 * Builds a one-shot request from four values set through chained setters. newRequest copies them
 * into a new FreeFormRequest, and getEmptyResponse hands FreeFormResponse.EMPTY to the base
 * action. Set the values before the base action asks for its request; values set afterwards reach
 * only requests built later.
 */
package com.fenvetro.dxmobile.cosmos.freeform.action;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends a request the server passes on to another service (free form: path, body, parameters);
 * the answer is a FreeFormResponse.
 */
public class FreeFormAction extends AtomicRequestAction {

    /**
     * These fields start null, and any setter that is never called leaves its value null in the
     * request.
     */
    private String serviceName;
    private String requestPath;
    private String body;
    private MapTO params;

    public FreeFormAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public FreeFormAction setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public FreeFormAction setRequestPath(String requestPath) {
        this.requestPath = requestPath;
        return this;
    }

    public FreeFormAction setBody(String body) {
        this.body = body;
        return this;
    }

    public FreeFormAction setParams(MapTO params) {
        this.params = params;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Every call builds a new request from the field values at that moment, so a setter called
        // after this changes only requests built afterwards.
        FreeFormRequest request = new FreeFormRequest();
        request.setServiceName(serviceName);
        request.setRequestPath(requestPath);
        request.setBody(body);
        request.setParams(params);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return FreeFormResponse.EMPTY;
    }
}
