package net.obsalio.fileconnector;

/**
 * Interface for the factory capable to obtain new OutputFileConnector objects.
 *
 */

public interface OutputFileConnectorFactory {

    /**
     * Get the schemes supported by this OutputFileConnector.
     *
     * @return a String containing the destination(s) this
     * {@link OutputFileConnector} operates on.
     */
    public String getScheme();

    /**
     * Create an OutputFileConnector. Objects are initialized by using the scheme 
     * defined in their factories. <em>OutputFileConnectors should never be
     * initialized</em> so every implementations must respect this or the system
     * may not work properly.
     *
     * @return A OutputFileConnector instance
     * @throws FileConnectorException thrown when the new object cannot be created.
     * @see #getScheme()
     */
    public OutputFileConnector create() throws FileConnectorException;
}
