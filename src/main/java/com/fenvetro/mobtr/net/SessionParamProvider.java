package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.api.Marshaller;

public interface SessionParamProvider {
    /** A new marshaller for a new session. */
    Marshaller getMarshaller();

    /** The HTTP endpoint, or null when there is none. */
    String getServerURL();

    /** "host:port" of the socket endpoint. */
    String getSocketAddress();
}
