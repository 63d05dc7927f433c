package net.obsalio.fileconnector;

/**
 * This interface is used to create FileManager objects.
 * 
 *
 */

public interface FileManagerFactory {
	
	/**
     * Get the scheme positions of this FileConnector.
     *
     * @return a String containing only the destination this FC is configured.
     */
	public String getScheme();
	
	/**
     * Create a FileManager. Objects are initialized by using the scheme defined
     * in their factories. N.B it <strong>must not</strong>  be initialized to
     * allow the engine to be used by stuff like compound connectors.
     *
     * @return a FileManager instance
     * @throws FileConnectorException thrown when the new object cannot be created.
     * @see #getScheme()
     */
    public FileManager create() throws FileConnectorException;
}
