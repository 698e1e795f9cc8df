/*
 * Config keys for the bootup action list and ZooKeeper connection.
 */
package tenx.common.ring.common;

public class RingProperty {

    public static final String COMMON_RING_BOOTUP_ACTIONS = "common.ring.bootupActions";
    public static final String COMMON_RING_ZOOKEEPER = "common.ring.zookeeper";
}
