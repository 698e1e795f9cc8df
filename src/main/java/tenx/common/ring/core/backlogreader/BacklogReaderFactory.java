/*
 * Builds the only supported backlog reader, a ZooKeeper client that lists child names under
 * /ring/backlog; AppConfig must already hold the connection string, since the client starts here.
 */
package tenx.common.ring.core.backlogreader;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;

import tenx.common.ring.common.RingProperty;
import tenx.common.utils.config.AppConfig;

public class BacklogReaderFactory {

    public static IBacklogReader get(String type, String instanceId, String appName) {
        if (!type.equals("zk-master-backlog-reader")) {
            throw new IllegalArgumentException("Unknown backlog reader: " + type);
        }
        CuratorFramework client = CuratorFrameworkFactory.newClient(AppConfig.getString(RingProperty.COMMON_RING_ZOOKEEPER), new RetryOneTime(1000));
        client.start();
        return () -> {
            // Ensures the parent exists, so an empty ensemble yields an empty list, not an error.
            client.createContainers("/ring/backlog");
            return client.getChildren().forPath("/ring/backlog");
        };
    }
}
