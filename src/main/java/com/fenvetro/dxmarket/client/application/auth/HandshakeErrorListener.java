package com.fenvetro.dxmarket.client.application.auth;

import com.fenvetro.dxmarket.api.ErrorTO;

/** Told of the error the server answered the handshake with. */
public interface HandshakeErrorListener {

    void onError(ErrorTO error);
}
