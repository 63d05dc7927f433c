package net.obsalio.fileconnector;

import java.util.HashMap;

/**
 * Map-based parameters: passing null clears them, and getFileConnectorParams must then return
 * null, not an empty map. Keys are listed in FileConnectorParamKeys, such as FileLocationUri,
 * whose value is a URI, and ConnectionTimeout, whose value is an Integer. isSupports lets callers
 * choose routes by feature at runtime.
 */
public interface FileConnectorParam {

    /**
     * Set the fileConnectorParams that handle application specific parameters
     * A generic list of fileConnectorParams located in FileConnectorParamKeys.java
     * <p>
     * Implementations <b>must</b> not throw this exception when invoked with any
     * argument equal to null. This will effectively de-register the value.<br/>
     * <b>must</b> thrown when an invalid argument is managed.<br/>
     * </p>
     * <br>
     * <em>Implemented by FileConnectors:</em><br /> FaxConnector
     *
     * @param args list of application specific parameters.   
     */
    public void setFileConnectorParams(HashMap<String, Object> args);


    /**
     * Get the FileConnectorParams of the plugin.
     * <p>
     * Implementations <b>must</b> return null instead of an empty HashMap if no
     * value was assigned to the ServerParams
     * </p>
     *
     * @return the current (can be null) args list instance.
     */
    public HashMap<String, Object> getFileConnectorParams();
    
    
    /**
     * Allows to check if a feature is supported by the File Connector.
     * This function has a role in supporting services which do not rely on 
     * specific ways of handling Channels and thus depends on feature provided 
     * by them.
     * Example:
     * Printing operations are not assumed within each channel, but 
     * the union of channels and their features decides at runtime
     * which routes are available.
     * In turn the services like notifications rely on the availability
     * of feedback mechansisms to initiate translations of the related
     * messages associated with them and the retrieval of the data.
     * <p/>
     * @param feature accepts one of the feature found in the 
     * net.obsalio.util.driver.virtuals.Printer.Channels.Capabilities
     * enumeration
     * @return true if the feature is supported
     */
    public boolean isSupports(String feature);
}
