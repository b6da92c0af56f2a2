/*
 * Saves a whole subscription settings form in one request. On each newRequest call, it splits the
 * service-to-BooleanTO map into a subscribe list and an unsubscribe list, then adds the marketing
 * consent. The answer, an AvailableSubscriptionServiceResponseTO, reaches the listener. Unlike the
 * other actions here, it has only the Android constructor.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions;

import android.content.Context;

import com.fenvetro.dxmarket.api.account.settings.AvailableSubscriptionServiceResponseTO;
import com.fenvetro.dxmarket.api.account.settings.SubscriptionServiceRequestTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Saves the subscription settings screen: the services marked true are subscribed to, those
 * marked false unsubscribed from, and the marketing consent is sent along; the answer is an
 * AvailableSubscriptionServiceResponseTO.
 */
public class SubscriptionSettingsServiceAction extends AtomicRequestAction {

    /**
     * Every value in the map must be a non-null BooleanTO; any other value fails the cast or the
     * getValue call in newRequest.
     */
    private final MapTO subscriptionsMap;
    private final BooleanTO marketingConsent;

    public SubscriptionSettingsServiceAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                                             MapTO subscriptionsMap, BooleanTO marketingConsent) {
        super(new AndroidActionData(context, performer), listener);
        this.subscriptionsMap = subscriptionsMap;
        this.marketingConsent = marketingConsent;
    }

    @Override
    protected ChangeRequest newRequest() {
        // The lists are rebuilt on each call, so the map's contents at request time decide the
        // outcome.
        ListTO<String> subscribeList = new ListTO<>();
        ListTO<String> unSubscribeList = new ListTO<>();
        // Each key lands in exactly one list. The map {a: true, b: false} gives subscribe [a] and
        // unsubscribe [b], and an empty map sends two empty lists.
        for (String service : subscriptionsMap.keySet()) {
            if (((BooleanTO) subscriptionsMap.get(service)).getValue()) {
                subscribeList.add(service);
            } else {
                unSubscribeList.add(service);
            }
        }
        SubscriptionServiceRequestTO request = new SubscriptionServiceRequestTO();
        request.setSubscribeList(subscribeList);
        request.setUnSubscribeList(unSubscribeList);
        // The consent is passed through unchanged, null included.
        request.setMarketingConsent(marketingConsent);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return AvailableSubscriptionServiceResponseTO.EMPTY;
    }
}
