/*
 * Sends one group id in a LiveChatRequest. The id is set through the chained withGroupId and read
 * when newRequest builds the request; getEmptyResponse gives the shared LiveChatResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.livechat;

import com.fenvetro.dxmarket.api.livechat.LiveChatRequest;
import com.fenvetro.dxmarket.api.livechat.LiveChatResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks whether a live chat group serves the user now (LiveChatResponse.isActive).
 */
public class LiveChatAction extends AtomicRequestAction {

    /**
     * 0 until withGroupId is called, and 0 is then what the request carries.
     */
    private int groupId;

    public LiveChatAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Returns this for chaining; it has to run before the request is built.
     */
    public LiveChatAction withGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        LiveChatRequest request = new LiveChatRequest();
        request.setGroupId(groupId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance of the response type.
        return LiveChatResponse.EMPTY;
    }
}
