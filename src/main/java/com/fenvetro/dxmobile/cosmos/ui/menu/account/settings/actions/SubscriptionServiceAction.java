/*
 * Sends one SubscriptionServiceRequestTO built from two lists of service keys: those to subscribe
 * to and those to unsubscribe from. The class comment treats two empty lists as a plain fetch of
 * the current state. The answer, an AvailableSubscriptionServiceResponseTO, goes to the listener,
 * and getEmptyResponse supplies its EMPTY value to the base class.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.api.account.settings.AvailableSubscriptionServiceResponseTO;
import com.fenvetro.dxmarket.api.account.settings.SubscriptionServiceRequestTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Subscribes to and unsubscribes from notification services (two empty lists only fetch the
 * current state); the answer is an AvailableSubscriptionServiceResponseTO.
 */
public class SubscriptionServiceAction extends AtomicRequestAction {

    /**
     * Both lists are stored as given, without a copy here, and are read only when newRequest runs.
     */
    private final ListTO subscribeList;
    private final ListTO unSubscribeList;

    public SubscriptionServiceAction(AtomicRequestContext context, LiveObjectListener listener,
                                     ListTO subscribeList, ListTO unSubscribeList) {
        super(context, listener);
        this.subscribeList = subscribeList;
        this.unSubscribeList = unSubscribeList;
    }

    public SubscriptionServiceAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                                     ListTO subscribeList, ListTO unSubscribeList) {
        // The Android constructor wraps context and performer in an AndroidActionData, used as the
        // AtomicRequestContext.
        this(new AndroidActionData(context, performer), listener, subscribeList, unSubscribeList);
    }

    @Override
    protected ChangeRequest newRequest() {
        SubscriptionServiceRequestTO request = new SubscriptionServiceRequestTO();
        // The lists go into the request unchanged. NotificationSettingsViewHolder, for example,
        // yields subscribe [news] with unsubscribe EMPTY.
        request.setSubscribeList(subscribeList);
        request.setUnSubscribeList(unSubscribeList);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return AvailableSubscriptionServiceResponseTO.EMPTY;
    }
}
