/*
 * Requests the state of the client's documents. newRequest builds a new DocumentStatusRequestTO
 * with no parameters on each call, and getEmptyResponse gives DocumentStatusResponseTO.EMPTY until
 * the answer arrives. AtomicRequestAction handles sending and the listener.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusRequestTO;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the state of the client's documents (DocumentStatusResponseTO).
 */
public class DocumentStatusAction extends AtomicRequestAction {

    public DocumentStatusAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public DocumentStatusAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        // Wraps the Android context and performer in AndroidActionData and passes it on as the
        // request context.
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        return new DocumentStatusRequestTO();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return DocumentStatusResponseTO.EMPTY;
    }
}
