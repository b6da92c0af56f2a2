/*
 * Carries the device's push data, set through a chained setter, into a
 * PushNotificationDataRequestTO in newRequest, pairing it with
 * PushNotificationDataResponseTO.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.push.actions;

import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.push.PushNotificationDataRequestTO;
import com.fenvetro.dxmobile.markets.api.push.PushNotificationDataResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends the device's push data (PushAppTO) to the server outside of a login.
 */
public class UpdatePushNotificationDataAction extends AtomicRequestAction {

    /**
     * Starts as PushAppTO.EMPTY, so an action sent without setPushNotificationData sends that
     * empty object rather than null; the setter itself accepts null as given.
     */
    private PushAppTO pushNotificationData = PushAppTO.EMPTY;

    public UpdatePushNotificationDataAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public UpdatePushNotificationDataAction setPushNotificationData(PushAppTO pushNotificationData) {
        this.pushNotificationData = pushNotificationData;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // The same PushAppTO object is put into each new request built; it is not copied here.
        PushNotificationDataRequestTO request = new PushNotificationDataRequestTO();
        request.setPushApp(pushNotificationData);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return PushNotificationDataResponseTO.EMPTY;
    }
}
