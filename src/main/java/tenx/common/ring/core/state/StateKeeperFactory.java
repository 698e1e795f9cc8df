/*
 * Builds the only supported state keeper on ZooKeeper: workers are the children of /ring/workers,
 * and assigning moves a backlog node, data included, under /ring/assignments/<worker>. Its client
 * starts here with AppConfig's connection string.
 */
package tenx.common.ring.core.state;

import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;

import tenx.common.ring.common.RingProperty;
import tenx.common.utils.config.AppConfig;

public class StateKeeperFactory {

    public static IMasterStateKeeper getMasterStateKeeper(String type, String appName) {
        if (!type.equals("zookeeper")) {
            throw new IllegalArgumentException("Unknown state keeper: " + type);
        }
        CuratorFramework client = CuratorFrameworkFactory.newClient(AppConfig.getString(RingProperty.COMMON_RING_ZOOKEEPER), new RetryOneTime(1000));
        client.start();
        return new IMasterStateKeeper() {

            public List<String> getWorkers() throws Exception {
                return client.getChildren().forPath("/ring/workers");
            }

            public void assign(String item, String worker) throws Exception {
                // One transaction, so the item never stands in both places.
                String assignments = "/ring/assignments/" + worker;
                // The worker's parent node must exist before the transaction can create a child in
                // it.
                client.createContainers(assignments);
                // If the assignment node already exists or the backlog node is gone, this throws
                // and the transaction applies neither step.
                client.transaction().forOperations(
                        client.transactionOp().create().forPath(assignments + "/" + item, client.getData().forPath("/ring/backlog/" + item)),
                        client.transactionOp().delete().forPath("/ring/backlog/" + item));
            }
        };
    }
}
