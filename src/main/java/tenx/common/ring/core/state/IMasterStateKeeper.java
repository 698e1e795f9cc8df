/*
 * Reads the live worker names and records an item's assignment.
 */
package tenx.common.ring.core.state;

import java.util.List;

public interface IMasterStateKeeper {

    List<String> getWorkers() throws Exception;

    void assign(String item, String worker) throws Exception;
}
