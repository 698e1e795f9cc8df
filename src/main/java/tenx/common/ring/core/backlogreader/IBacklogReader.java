/*
 * Lists the names of items currently waiting in the backlog.
 */
package tenx.common.ring.core.backlogreader;

import java.util.List;

public interface IBacklogReader {

    List<String> read() throws Exception;
}
