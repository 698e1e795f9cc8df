/*
 * Chooses one worker name from the list of live workers.
 */
package tenx.common.ring.core.loadbalance;

import java.util.List;

public interface ILoadBalancer {

    String pickWorker(List<String> workers);
}
