/*
 * Holds a subscription request: two lists of service names and a consent value, all as nested
 * objects. They start at their types' EMPTY instances, and the setters reject null. isEmpty
 * compares with the frozen EMPTY instance, so a request left at its defaults counts as empty.
 * AvailableSubscriptionServiceResponseTO keeps one of these as its request and edits it through
 * changeRequest.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import java.io.IOException;

/** Subscribes the user to the notification services (names) of the first list and unsubscribes from those of the second, with the marketing consent when given; with both lists empty it only asks for the current state. */
public class SubscriptionServiceRequestTO extends ChangeRequest {

    /**
     * Frozen shared instance, also the default request of AvailableSubscriptionServiceResponseTO.
     */
    public static final SubscriptionServiceRequestTO EMPTY = new SubscriptionServiceRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Both lists start at the frozen ListTO.EMPTY, so setSubscribeList or setUnSubscribeList is
     * needed to give a list with entries.
     */
    private ListTO subscribeList = ListTO.EMPTY;
    private ListTO unSubscribeList = ListTO.EMPTY;
    private BooleanTO marketingConsent = BooleanTO.EMPTY;

    public ListTO getSubscribeList() {
        return subscribeList;
    }

    public ListTO getUnSubscribeList() {
        return unSubscribeList;
    }

    public void setSubscribeList(ListTO subscribeList) {
        // Read-only check, then checkIfNull, then assignment; the same order holds for the other
        // two setters.
        checkReadOnly();
        checkIfNull(subscribeList);
        this.subscribeList = subscribeList;
    }

    public void setUnSubscribeList(ListTO unSubscribeList) {
        checkReadOnly();
        checkIfNull(unSubscribeList);
        this.unSubscribeList = unSubscribeList;
    }

    public BooleanTO getMarketingConsent() {
        return marketingConsent;
    }

    public void setMarketingConsent(BooleanTO marketingConsent) {
        checkReadOnly();
        checkIfNull(marketingConsent);
        this.marketingConsent = marketingConsent;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SubscriptionServiceRequestTO clone = new SubscriptionServiceRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references, so the clone shares both lists and the consent object with this request.
     */
    protected void copySelf(SubscriptionServiceRequestTO to) {
        super.copySelf(to);
        to.subscribeList = subscribeList;
        to.unSubscribeList = unSubscribeList;
        to.marketingConsent = marketingConsent;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // obj must be a SubscriptionServiceRequestTO; each field becomes Util.diff of this and the
        // other value, mirrored field by field by patchImpl below.
        SubscriptionServiceRequestTO other = (SubscriptionServiceRequestTO) obj;
        subscribeList = (ListTO) Util.diff(subscribeList, other.subscribeList);
        unSubscribeList = (ListTO) Util.diff(unSubscribeList, other.unSubscribeList);
        marketingConsent = (BooleanTO) Util.diff(marketingConsent, other.marketingConsent);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SubscriptionServiceRequestTO other = (SubscriptionServiceRequestTO) obj;
        subscribeList = (ListTO) Util.patch(subscribeList, other.subscribeList);
        unSubscribeList = (ListTO) Util.patch(unSubscribeList, other.unSubscribeList);
        marketingConsent = (BooleanTO) Util.patch(marketingConsent, other.marketingConsent);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Runs only after super.equals passes, which the cast relies on; hashCode below hashes the
        // same three fields.
        SubscriptionServiceRequestTO other = (SubscriptionServiceRequestTO) obj;
        return java.util.Objects.equals(subscribeList, other.subscribeList)
            && java.util.Objects.equals(unSubscribeList, other.unSubscribeList)
            && java.util.Objects.equals(marketingConsent, other.marketingConsent);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), subscribeList, unSubscribeList, marketingConsent);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (subscribeList != null) {
            subscribeList.setReadOnly();
        }
        if (unSubscribeList != null) {
            unSubscribeList.setReadOnly();
        }
        if (marketingConsent != null) {
            marketingConsent.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        subscribeList = (ListTO) in.readCustomSerializable();
        unSubscribeList = (ListTO) in.readCustomSerializable();
        marketingConsent = (BooleanTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(subscribeList);
        out.writeCustomSerializable(unSubscribeList);
        out.writeCustomSerializable(marketingConsent);
    }

}
