package net.obsalio.fileconnector;

import java.util.Map;

/**
 * This interface is used to manage the fileconnectors in the system. Enable
 * engines to receive all the available connectors the system has defined.
 *
 */
public interface FileConnectorRegistry {

    /**
     * Register an InputFileConnectorFactory for input connections. The scheme
     * defined shall uniquely define the InputFileConnectorFactory and
     * implementation cannot add same scheme more than once. Additional calls
     * made to the addInputFileConnectorFactory method with the same scheme
     * already present will either be no-op or throw a
     * FileConnectorException.
     *
     * @param fcfact requires a valid InputFileConnectorFacotry
     * @throws FileConnectorException <b>must</b>throw in case of null values
     * and identical schemes.
     */
    public void addInputFileConnectorFactory(InputFileConnectorFactory fcfact) throws FileConnectorException;

    /**
     * Register an OutputFileConnectorFactory for output (storage) connector. 
     * The scheme defined shall uniquely define the OutputFileConnectorFactory
     * and implementation cannot add same scheme more than once. Additional
     * calls made to the addOutputFileConnectorFactory method with the same
     * scheme already present will either be no-op or throw a
     * FileConnectorException.
     *
     * @param fcfact requires a valid OutputFileConnectorFactory
     * @throws FileConnectorException <b>must</b>throw in case of null values
     * and identical schemes.
     */
    public void addOutputFileConnectorFactory(OutputFileConnectorFactory fcfact) throws FileConnectorException;

    /**
     * Register an FileManagerFactory for FileManager Connector. 
     * The scheme defined shall uniquely define the FileManagerFactory
     * and implementation cannot add same scheme more than once. Additional
     * calls made to the addFileManagerFactory method with the same
     * scheme already present will either be no-op or throw a
     * FileConnectorException.
     *
     * @param fmfact requires a valid FileManagerFactory
     * @throws FileConnectorException <b>must</b>throw in case of null values
     * and identical schemes.
     */
    public void addFileManagerFactory(FileManagerFactory fmfact) throws FileConnectorException;

    /**
     * Remove a registered InputFileConnectorFactory with the specified scheme.
     * If the scheme does not exists, no exception is thrown and the method
     * return silently.
     *
     * @param scheme the scheme to remove the InputFileConnector
     */
    public void removeInputFileConnectorFactory(String scheme);

    /**
     * Remove a registered OutputFileConnectorFactory with the specified scheme.
     * If the scheme does not exists, no exception is thrown and the method
     * return silently.
     *
     * @param scheme the scheme to remove the OutputFileConnector
     */
    public void removeOutputFileConnectorFactory(String scheme);
    
    /**
     * Remove a registered FileManagerFactory with the specified scheme.
     * If the scheme does not exists, no exception is thrown and the method
     * return silently.
     *
     * @param scheme the scheme to remove the FileManager
     */
    public void removeFileManagerFactory(String scheme);

    /**
     * Obtain the list of all InputFileConnectors present in the system.
     *
     * @return a non-null map of (scheme, InputFileConnectorFactory) pairs.
     */
    public Map<String, InputFileConnectorFactory> getInputFileConnectorFactory();

    /**
     * Set the values of the InputFileConnectors managed by this FCRegistry.
     * This call is alternative to the same operations done by performing calls
     * to addfileconnector and removeFileConnector methods.
     *
     * @param fcfacts a map of schemes with relative InputFileConnectorFactories
     * to set as available.
     * @throws FileConnectorException thrown when the argument is invalid or is
     * not complete, such as for the case a valid InputFileConnectorFactory
     * should be removed instead. Implementations <b>should</b> treat this as a
     * transaction and apply all or no changes at all.
     *
     * The map <b>must not</b > contain null keys nor values.
     */
    public void setInputFileConnectorFactory(Map<String, InputFileConnectorFactory> fcfacts)
            throws FileConnectorException;

    /**
     * Obtain the list of all OutputFileConnectors present in the system.
     *
     * @return a non-null map of (scheme, OutputFileConnectorFactory) pairs.
     */
    public Map<String, OutputFileConnectorFactory> getOutputFileConnectorFactory();

    /**
     * Set the values of the OutputFileConnectors managed by this FCRegistry.
     * This call is alternative to the same operations done by performing calls
     * to addfileconnector and removeFileConnector methods.
     *
     * @param fcfacts a map of schemes with relative OutputFileConnectorFactory
     * to set as available.
     * @throws FileConnectorException thrown when the argument is invalid or is
     * not complete, such as for the case a valid OutputFileConnector should be
     * removed. Implementations <b>should</b> treat this as a tranaction and
     * apply all or no changes at all.
     *
     * The map <b>must not</b > contain null keys nor values.
     */
    public void setOutputFileConnectorFactory(Map<String, OutputFileConnectorFactory> fcfacts)
            throws FileConnectorException;
    
    
    /**
     * Obtain the list of all FileManagerFactory present in the system.
     *
     * @return a non-null map of (scheme, FileManagerFactory) pairs.
     */
    public Map<String, FileManagerFactory> getFileManagerFactory();

    /**
     * Set the values of the FileManagerFactory managed by this FCRegistry.
     * This call is alternative to the same operations done by performing calls
     * to addFileManagerFactory and removeFileManagerFactory methods.
     *
     * @param fcfacts a map of schemes with relative FileManagerFactory
     * to set as available.
     * @throws FileConnectorException thrown when the argument is invalid or is
     * not complete.
     */
    public void setFileManagerFactory(Map<String, FileManagerFactory> fcfacts)
            throws FileConnectorException;

    /**
     * Using the available KeyVal map entries, returns an InputFileConnector
     * instance that can handle the given key uri.
     *
     * @param scheme the uri to get the capable connector
     * @return A valid InputFileConnector if any were found, null otherwise.
     */
    public InputFileConnector getNewInputFileConnector(String scheme);

    /**
     * Using the available KeyVal map entries, returns an OutputFileConnector
     * instance that can handle the given key uri.
     *
     * @param key the uri to get the capable connector
     * @return A valid OutputFileConnector if any were found, null otherwise.
     */
    public OutputFileConnector getNewOutputFileConnector(String key);

    /**
     * Using the available KeyVal map entries, returns an FileManager
     * instance that can handle the given key uri.
     *
     * @param scheme the uri to get the capable connector
     * @return A valid FileManager if any were found, null otherwise.
     */
    public FileManager getNewFileManager(String scheme);
}
