package com.fenvetro.dxmobile.cosmos.rest;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.util.MultiLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CustomJsonParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.JsonParseListener;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Action for REST request. Uses Atomic and Free Form action.
 */
public abstract class BaseRestAction<T>{
    /**
     * Owns all request state; the builder methods below only forward to it and return this for
     * chaining.
     */
    protected final FreeFormAction action;
    /**
     * May stay null. Responses are then not parsed, and parse listeners set in the meantime are
     * lost.
     */
    protected CustomJsonParser<T> parser;

    // passes free form responses to the parser, if one is set
    protected final MultiLiveObjectListener multiLOListener = new MultiLiveObjectListener() {
        @Override
        public void dataChangedImpl(LiveObject live) {

            // Assumes the live object's current value is a FreeFormResponse.
            FreeFormResponse at = (FreeFormResponse) live.getCurrent();
            if(parser != null)
                parser.handleResponse(at);
        }
    };

    /**
     * Creates the action.
     *
     * @param context            request context.
     * @param liveObjectListener response listener.
     */
    public BaseRestAction(AtomicRequestContext context, LiveObjectListener liveObjectListener) {
        // The caller's listener is attached to the same multi-listener that is handed to the
        // action.
        action = new FreeFormAction(context, multiLOListener.addListener(liveObjectListener));
    }

    /**
     * Sets request body.
     *
     * @param body request body
     */
    public BaseRestAction addBody(String body) {
        action.setBody(body);
        return this;
    }

    /**
     * Sets request params.
     *
     * @param params request params.
     */
    public BaseRestAction addParams(MapTO params) {
        action.setParams(params);
        return this;
    }

    /**
     * Sets request path.
     *
     * @param path request path.
     */
    public BaseRestAction addPath(String path) {
        action.setRequestPath(path);
        return this;
    }

    /**
     * Sets service name.
     *
     * @param serviceName request service name.
     */
    public BaseRestAction addServiceName(String serviceName) {
        action.setServiceName(serviceName);
        return this;
    }

    /**
     * Execute request.
     *
     * @return result of the free form action's execution.
     */
    public boolean execute() {
        return action.execute();
    }

    /**
     * Sets parsing result listener, that will handle parsed result.
     *
     * @param listener parsing result listener.
     */
    public BaseRestAction<T> setParseListener(JsonParseListener<T> listener) {
        // Dropped silently when no parser is set yet, so setParser must be called before this.
        if(parser != null)
            parser.setParseListener(listener);
        return this;
    }

    /**
     * Replacing the parser does not carry over a listener set on the previous one.
     */
    protected void setParser(CustomJsonParser<T> parser) {
        this.parser = parser;
    }

    /**
     * Stops action.
     */
    public void stop() {
        action.stopAction();
    }

    /**
     * Prepares default json parser for each action.
     */
    protected abstract CustomJsonParser<T> prepareDefaultParser();
}
