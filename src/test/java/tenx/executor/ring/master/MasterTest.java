/*
 * Exercises Master.main end to end: usage and banner output, rejection of an empty config value,
 * and a full run against an in-process ZooKeeper TestingServer. The run test seeds two workers and
 * two backlog items, writes two config files, starts the master on a background thread, waits for
 * the backlog to drain, then checks the bootup action's arguments and the per-worker assignments.
 */
package tenx.executor.ring.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

import tenx.common.ring.common.IBootupAction;

public class MasterTest {

    @Test
    public void printsUsageThenBanner() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures standard output so both calls below land in one buffer.
        System.setOut(new PrintStream(out));
        Master.main(new String[] {"-h"});
        Master.main(new String[0]);
        // The pattern expects a banner of underscores, then the -config option, a +---+ border
        // line, ring-master and finally Usage, in that order.
        assertTrue(out.toString().matches("(?s) _+.*-config=.*\\+-+\\+.*ring-master.*Usage.*"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesEmptyConfig() throws Exception {
        Master.main(new String[] {"-config="});
    }

    @Test
    public void launchRunsBootupActionAndAssignsBacklog() throws Exception {
        try (TestingServer server = new TestingServer();
                CuratorFramework zk = CuratorFrameworkFactory.newClient(server.getConnectString(), new RetryOneTime(100))) {
            zk.start();
            for (String path : List.of("/ring/workers/w1", "/ring/workers/w2", "/ring/backlog/i1", "/ring/backlog/i2")) {
                // Each node's data is its own path, which the final assertion checks after the
                // move.
                zk.create().creatingParentsIfNeeded().forPath(path, path.getBytes());
            }
            // The second file overrides the first one's broken entry.
            Path first = Files.writeString(Files.createTempFile(null, null), "common.ring.bootupActions=broken");
            Path second = Files.writeString(Files.createTempFile(null, null), "common.ring.zookeeper=" + server.getConnectString()
                    + "\ncommon.ring.bootupActions=x.jar$tenx.executor.ring.master.RecordingAction$a.json");
            Future<?> master = Executors.newSingleThreadExecutor().submit(() -> {
                Master.main(new String[] {"-config=" + first + "," + second});
                return null;
            });
            // Polls up to 100 times at 100 ms, about ten seconds, for the backlog to empty.
            for (int i = 0; i < 100 && !zk.getChildren().forPath("/ring/backlog").isEmpty(); i++) {
                Thread.sleep(100);
            }
            // cancel(true) interrupts the background thread running Master.main.
            master.cancel(true);
            // Expects the action built with a.json, the last $-separated part of the configured
            // entry, and the app name ring-master-exe.
            assertEquals("a.json ring-master-exe", RecordingAction.seen);
            // Each worker holds one of the two items, payload and all.
            for (String worker : List.of("w1", "w2")) {
                String item = zk.getChildren().forPath("/ring/assignments/" + worker).get(0);
                assertEquals("/ring/backlog/" + item, new String(zk.getData().forPath("/ring/assignments/" + worker + "/" + item)));
            }
        }
    }
}

class RecordingAction implements IBootupAction {

    static volatile String seen;

    private final String args;

    public RecordingAction(String actionJsonFile, String appName) {
        args = actionJsonFile + " " + appName;
    }

    public void execute() {
        seen = args;
    }
}
