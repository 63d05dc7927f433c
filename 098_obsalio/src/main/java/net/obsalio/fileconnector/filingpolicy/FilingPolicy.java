package net.obsalio.fileconnector.filingpolicy;

import java.util.Map;

import net.obsalio.fileconnector.FileConnector;
import net.obsalio.fileconnector.FileConnectorException;

/**
 * A Filing Policy is used to generate the filing scan file name.
 */
public interface FilingPolicy {

    /**
     * Gets the name of the Filing Policy.
     * 
     * @return the name
     */
    public String getName();
    
    /**
     * Starts the Filing Policy. <br>
     * That is, it will setup the required <code>params</code>.
     * 
     * @param facl the file connector.
     * @param params the parameters required by the Filing Policy.
     * @throws FilingPolicyException if the <code>facl</code>, <code>params</code> or any necessary 
     *         <code>params</code> required by this Filing Policy is invalid.
     */
    public void start(FileConnector facl, Map<String, Object> params) throws FilingPolicyException;
    
    /**
     * Finishes the Filing Policy. <br>
     * That is, filing policies can free any resources when end is called. 
     */
    public void end();

    /**
     * Makes a new file name according to the <code>params</code> given in the policy start. 
     * 
     * @return the new filename created.
     * @throws CancelFilingPolicyException if this scan must be canceled since the Filing Policy cannot 
     *         generate the file name.
     * @throws FileConnectorException if there is a internal problem retrieving information.
     * @throws FilingPolicyException if the file name could not be made.
     */
    public String makeNewFilename() throws CancelFilingPolicyException, FileConnectorException, 
        FilingPolicyException;
    
} // end interface
