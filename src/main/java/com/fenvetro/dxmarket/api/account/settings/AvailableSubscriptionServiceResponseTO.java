/*
 * Carries the server's answer about notification subscriptions along with the request that
 * produced it. It can be cloned, diffed, patched, frozen and streamed. Object fields start at
 * their types' shared EMPTY instances, and the setters keep them non-null. changeRequest swaps in
 * the object returned by request.change(), and edits go to that object. readSelf and writeSelf
 * handle the four fields in one fixed order after the superclass state, so both sides must keep
 * that order.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** The notification services the user may have (name to BooleanTO, true when subscribed) and the user's marketing consent. */
public class AvailableSubscriptionServiceResponseTO extends UpdateResponse {

    /**
     * Shared instance returned by getEmptyInstance; the static block freezes it right after it is
     * built, before other code can reach it.
     */
    public static final AvailableSubscriptionServiceResponseTO EMPTY = new AvailableSubscriptionServiceResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults point at other types' EMPTY instances rather than null, so a fresh response
     * compares field by field against EMPTY without null cases.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private MapTO subscriptions = MapTO.EMPTY;
    private BooleanTO marketingConsent = BooleanTO.EMPTY;
    private SubscriptionServiceRequestTO request = SubscriptionServiceRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public MapTO getSubscriptions() {
        return subscriptions;
    }

    public BooleanTO getMarketingConsent() {
        return marketingConsent;
    }

    public SubscriptionServiceRequestTO getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        // The read-only check runs before checkIfNull and the assignment, so a frozen instance
        // such as EMPTY is tested before any field is touched.
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setSubscriptions(MapTO subscriptions) {
        checkReadOnly();
        checkIfNull(subscriptions);
        this.subscriptions = subscriptions;
    }

    public void setMarketingConsent(BooleanTO marketingConsent) {
        checkReadOnly();
        checkIfNull(marketingConsent);
        this.marketingConsent = marketingConsent;
    }

    public void setRequest(SubscriptionServiceRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public ChangeRequest changeRequest() {
        request = (SubscriptionServiceRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AvailableSubscriptionServiceResponseTO clone = new AvailableSubscriptionServiceResponseTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Assigns references, so the clone shares the error, subscriptions, consent and request
     * objects with this one; super.copySelf runs first to carry inherited state.
     */
    protected void copySelf(AvailableSubscriptionServiceResponseTO to) {
        super.copySelf(to);
        to.error = error;
        to.subscriptions = subscriptions;
        to.marketingConsent = marketingConsent;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AvailableSubscriptionServiceResponseTO other = (AvailableSubscriptionServiceResponseTO) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        subscriptions = (MapTO) Util.diff(subscriptions, other.subscriptions);
        marketingConsent = (BooleanTO) Util.diff(marketingConsent, other.marketingConsent);
        request = (SubscriptionServiceRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AvailableSubscriptionServiceResponseTO other = (AvailableSubscriptionServiceResponseTO) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        subscriptions = (MapTO) Util.patch(subscriptions, other.subscriptions);
        marketingConsent = (BooleanTO) Util.patch(marketingConsent, other.marketingConsent);
        request = (SubscriptionServiceRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AvailableSubscriptionServiceResponseTO other = (AvailableSubscriptionServiceResponseTO) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(subscriptions, other.subscriptions)
            && java.util.Objects.equals(marketingConsent, other.marketingConsent)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, subscriptions, marketingConsent, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (subscriptions != null) {
            subscriptions.setReadOnly();
        }
        if (marketingConsent != null) {
            marketingConsent.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        subscriptions = (MapTO) in.readCustomSerializable();
        marketingConsent = (BooleanTO) in.readCustomSerializable();
        request = (SubscriptionServiceRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(subscriptions);
        out.writeCustomSerializable(marketingConsent);
        out.writeCustomSerializable(request);
    }

}
