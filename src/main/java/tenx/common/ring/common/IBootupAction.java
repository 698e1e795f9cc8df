/*
 * One startup step, allowed to throw any checked exception.
 */
package tenx.common.ring.common;

public interface IBootupAction {

    void execute() throws Exception;
}
