/*
 * Runs a master that first executes its bootup actions in the order added, then polls the backlog
 * once a second forever. For each item it asks the load balancer to pick from the state keeper's
 * current worker list and records the assignment; a failure on one item goes to the error strategy
 * and the round moves on. All four collaborators must be set before start, or it fails with a
 * NullPointerException.
 */
package tenx.common.ring.core.master;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tenx.common.ring.common.IBootupAction;
import tenx.common.ring.core.backlogreader.IBacklogReader;
import tenx.common.ring.core.errorhandling.SimpleErrorHandlingStrategy;
import tenx.common.ring.core.loadbalance.ILoadBalancer;
import tenx.common.ring.core.state.IMasterStateKeeper;
import tenx.common.utils.logs.Tracer;

public class BasicMaster {

    /**
     * Random per instance, so each master logs a distinct id.
     */
    private final String instanceId = UUID.randomUUID().toString();
    private final List<IBootupAction> bootupActions = new ArrayList<>();
    private IMasterStateKeeper stateKeeper;
    private IBacklogReader backlogReader;
    private ILoadBalancer loadBalancer;
    private SimpleErrorHandlingStrategy errorHandlingStrategy;

    public BasicMaster(String appName) {
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void addBootupAction(IBootupAction action) {
        bootupActions.add(action);
    }

    public BasicMaster setStateKeeper(IMasterStateKeeper stateKeeper) {
        this.stateKeeper = stateKeeper;
        return this;
    }

    public BasicMaster setBacklogReader(IBacklogReader backlogReader) {
        this.backlogReader = backlogReader;
        return this;
    }

    public BasicMaster setLoadBalancer(ILoadBalancer loadBalancer) {
        this.loadBalancer = loadBalancer;
        return this;
    }

    public BasicMaster setErrorHandlingStrategy(SimpleErrorHandlingStrategy errorHandlingStrategy) {
        this.errorHandlingStrategy = errorHandlingStrategy;
        return this;
    }

    public void start() throws Exception {
        for (IBootupAction action : bootupActions) {
            action.execute();
        }
        Tracer.get("tenx.logging.Default").info("Master {} started", instanceId);
        while (true) {
            // An exception from read, or from a bootup action above, escapes start and ends the
            // loop.
            for (String item : backlogReader.read()) {
                try {
                    // The worker list is re-read per item; an empty list throws here and is
                    // handled below.
                    String worker = loadBalancer.pickWorker(stateKeeper.getWorkers());
                    stateKeeper.assign(item, worker);
                    Tracer.get("BREADCRUMB").info("{} assigned to {}", item, worker);
                } catch (Exception e) {
                    errorHandlingStrategy.handle(item, e);
                }
            }
            Thread.sleep(1000);
        }
    }
}
