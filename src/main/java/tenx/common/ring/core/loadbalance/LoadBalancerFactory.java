/*
 * Builds a round-robin balancer; each get call gets its own counter, starting at index zero.
 */
package tenx.common.ring.core.loadbalance;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadBalancerFactory {

    public static ILoadBalancer get(String type, String appName) {
        if (!type.equals("simpleloadbalancer")) {
            throw new IllegalArgumentException("Unknown load balancer: " + type);
        }
        AtomicInteger next = new AtomicInteger();
        return workers -> {
            if (workers.isEmpty()) {
                throw new IllegalStateException("No live worker");
            }
            // floorMod keeps the index non-negative after the counter overflows; count 5 over 2
            // workers picks index 1.
            return workers.get(Math.floorMod(next.getAndIncrement(), workers.size()));
        };
    }
}
