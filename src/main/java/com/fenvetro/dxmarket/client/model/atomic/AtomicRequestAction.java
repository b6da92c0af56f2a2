package com.fenvetro.dxmarket.client.model.atomic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;

/**
 * An atomic action whose request lives in its own live object for one answer: execute()
 * registers the object, the server's answer goes to the listener (getCurrent() is the response),
 * and the object leaves the registry.
 */
public abstract class AtomicRequestAction extends AtomicAction {

    private final LiveObjectListener listener;
    private LiveObject liveObject;

    private final SimpleLiveObjectListener answerListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject target) {
            if (target == liveObject) {
                finish();
            }
        }
    };

    protected AtomicRequestAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The request to send. */
    protected abstract ChangeRequest newRequest();

    /** The empty response of the request's kind. */
    protected abstract UpdateResponse getEmptyResponse();

    /** The live object that carries the request; a typed one where callers look for its type. */
    protected LiveObject newLiveObject(ChangeRequest request) {
        return new LiveObject(request, getEmptyResponse()) {
        };
    }

    @Override
    protected void perform() {
        LiveObject object = newLiveObject(newRequest());
        if (listener != null) {
            object.addLiveObjectListener(listener);
        }
        // Added after the caller's listener, so the caller sees the answer before the object goes.
        object.addLiveObjectListener(answerListener);
        liveObject = object;
        getContext().getRegistry().register(object);
    }

    @Override
    protected void finish() {
        super.finish();
        LiveObject object = liveObject;
        liveObject = null;
        if (object != null) {
            object.removeLiveObjectListener(answerListener);
            getContext().getRegistry().unregister(object.getId());
        }
    }
}
