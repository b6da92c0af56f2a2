package com.fenvetro.dxmarket.client.net.address;

import java.util.Objects;

/**
 * A balanced server: the balancer's link, which answers lines "platform=host:port", and the
 * platform whose line gives the server.
 */
public class BalancerAddress {
    private final String platformName;
    private final String link;

    public BalancerAddress(String platformName, String link) {
        this.platformName = platformName;
        this.link = link;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String toUrl() {
        return link;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BalancerAddress && Objects.equals(platformName, ((BalancerAddress) o).platformName)
            && Objects.equals(link, ((BalancerAddress) o).link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platformName, link);
    }
}
