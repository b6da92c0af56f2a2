// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;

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
}
