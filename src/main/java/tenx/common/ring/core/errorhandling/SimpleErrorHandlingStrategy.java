package tenx.common.ring.core.errorhandling;

import tenx.common.utils.logs.Tracer;

public class SimpleErrorHandlingStrategy {

    public SimpleErrorHandlingStrategy(String appName) {
    }

    /**
     * Only logs and never rethrows, so the master's round goes on.
     */
    public void handle(String item, Exception e) {
        // The item stays in the backlog for the next round.
        Tracer.get("tenx.logging.Alerts").error("Could not assign {}: {}", item, e.toString());
    }
}
