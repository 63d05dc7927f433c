package net.obsalio.fileconnector;

/**
 * Interface for factories capable to obtain
 * new InputFileConnector objects.
 *
 */

public interface InputFileConnectorFactory {

    /**
     * Get the scheme positions of this FileConnector.
     *
     * @return a String containing only the destination this FC is configured.
     */
    public String getScheme();

    /**
     * Create an InputFileConnector. Objects are initialized by using the scheme defined
     * in their factories. <em>InputFileConnectors should never be initialized</em>so
     * every implementations must respect this or the system may not work
     * properly.
     *
     * @return a valid InputFileConnector instance
     * @throws FileConnectorException thrown when the new object cannot be created.
     * @see #getScheme()
     */
    public InputFileConnector create() throws FileConnectorException;
}
