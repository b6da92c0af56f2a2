package com.fenvetro.dxmarket.client.net.address;

import java.util.HashMap;
import java.util.Map;

/**
 * A server by address type ("demo", "live"): either balanced, each type reached through a
 * balancer, or fixed, each type at a fixed address.
 */
public class ServerDescriptor {
    /**
     * Receives the address of the type visited.
     */
    public interface DescriptorVisitor {
        void visitBalanced(BalancerAddress address, boolean forceConnect);

        void visitFixedLayout(ServerAddress address, boolean forceConnect);
    }

    private final Map<String, BalancerAddress> balanced;
    private final Map<String, ServerAddress> fixed;

    private ServerDescriptor(Map<String, BalancerAddress> balanced, Map<String, ServerAddress> fixed) {
        this.balanced = balanced;
        this.fixed = fixed;
    }

    public static ServerDescriptor newBalancedServer(Map<String, BalancerAddress> addresses) {
        return new ServerDescriptor(new HashMap<>(addresses), null);
    }

    public static ServerDescriptor newFixedServer(Map<String, ServerAddress> addresses) {
        return new ServerDescriptor(null, new HashMap<>(addresses));
    }

    /**
     * Hands the address of the type to the visitor; a type the server lacks throws
     * IllegalArgumentException.
     */
    public void visitWithType(String type, DescriptorVisitor visitor, boolean forceConnect) {
        if (balanced != null && balanced.containsKey(type))
            visitor.visitBalanced(balanced.get(type), forceConnect);
        else if (fixed != null && fixed.containsKey(type))
            visitor.visitFixedLayout(fixed.get(type), forceConnect);
        else
            throw new IllegalArgumentException("No " + type + " address");
    }

    /**
     * The balancer link for the type, or null when the server has none.
     */
    public String getBalancerAddress(String type) {
        BalancerAddress address = balanced == null ? null : balanced.get(type);
        return address == null ? null : address.toUrl();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServerDescriptor))
            return false;
        ServerDescriptor that = (ServerDescriptor) o;
        return java.util.Objects.equals(balanced, that.balanced) && java.util.Objects.equals(fixed, that.fixed);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(balanced, fixed);
    }
}
