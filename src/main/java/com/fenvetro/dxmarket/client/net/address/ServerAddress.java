package com.fenvetro.dxmarket.client.net.address;

import java.util.Objects;

/**
 * A fixed server: its socket endpoint "host:port" and its HTTP endpoint, which may be null.
 */
public class ServerAddress {
    private final String socket;
    private final String http;

    public ServerAddress(String socket, String http) {
        this.socket = socket;
        this.http = http;
    }

    public String getSocket() {
        return socket;
    }

    public String getHttp() {
        return http;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServerAddress && Objects.equals(socket, ((ServerAddress) o).socket)
            && Objects.equals(http, ((ServerAddress) o).http);
    }

    @Override
    public int hashCode() {
        return Objects.hash(socket, http);
    }
}
