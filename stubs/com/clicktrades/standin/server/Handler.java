// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.util.function.BiFunction;

/**
 * Serves one kind of live object: the requests of one ChangeRequest class. Register one per job
 * with TradingServer.handle.
 */
public interface Handler<R extends ChangeRequest> {
    /**
     * Runs once for each request the client sends, before any answer is made: the place for
     * actions such as signing in.
     */
    default void apply(ClientSession session, R request) {
    }

    /**
     * The full current answer to the request. It is asked for every subscription on every
     * negotiation, so data that moves on the server reaches the client; it is sent only when it
     * changed or the client asked.
     */
    UpdateResponse respond(ClientSession session, R request);

    /**
     * A request that asks for one action (an order, a sign-up ...): the action runs once when the
     * request comes, and its answer stays the request's answer.
     */
    static <R extends ChangeRequest> Handler<R> once(BiFunction<ClientSession, R, UpdateResponse> action) {
        return new Handler<R>() {
            @Override
            public void apply(ClientSession session, R request) {
                session.setAttribute("answer#" + request.getId(), action.apply(session, request));
            }

            @Override
            public UpdateResponse respond(ClientSession session, R request) {
                return session.getAttribute("answer#" + request.getId(), null);
            }
        };
    }
}
