package net.obsalio.audit;

import java.util.List;

/**
 * Interface used by audit clients in order to ask for approval when
 * audit log entries are about to be deleted. audit clients needs to implement this interface
 * in order to register themselves at the service.
 */
public interface ApprovalListener {

    /**
     * This method should return the full name of the client. It is used in
     * order to identify the calling clients in the method
     * <code>approveDeletion(List)</code>
     * @return The name of the client implementing this interface.
     */
    String getClientName();

    /**
     * This method is called in order to ask for the approval of the deletion of
     * the given list of log entries. Throwing an exception from within this
     * method is permitted. However, the return value for this exception should
     * be <code>false</code>. This method should be fast and should not invoke
     * interface functions.
     *
     * @param list
     *            The list of {@link SystemLog} to delete.
     * @return <code>true</code> if log deletion is approved,
     *         <code>false</code> otherwise.
     */
    boolean approveDeletion(List<SystemLog> list);

}
