/*
 * Holds the handshake request and response as a live object, both starting as EMPTY. It adds no
 * request or read methods, so callers use the inherited LiveObject ones on the instance
 * getInstance returns.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.dxmarket.api.HandshakeResponseTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The session's handshake: the client's HandshakeRequestTO and the server's HandshakeResponseTO.
 */
public class HandshakeLO extends LiveObject {
    private HandshakeLO() {
        super(HandshakeRequestTO.EMPTY, HandshakeResponseTO.EMPTY);
    }

    public static HandshakeLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(HandshakeLO.class, r -> new HandshakeLO());
    }
}
