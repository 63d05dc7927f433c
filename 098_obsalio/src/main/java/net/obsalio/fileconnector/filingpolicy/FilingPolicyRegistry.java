package net.obsalio.fileconnector.filingpolicy;

import java.util.Map;

/**
 * The Filing Policy service.
 */
public interface FilingPolicyRegistry {
    
    /**
     * Adds a Filing Policy factory to the factory map.
     * 
     * @param fpf the Filing Policy factory to be added.
     */
    public void addFilingPolicyFactory(FilingPolicyFactory fpf) throws FilingPolicyException;

    /**
     * Removes a Filing Policy name from the factory map.
     * 
     * @param name the name of the Filing Policy factory to be removed.
     */
    public void removeFilingPolicyFactory(String name);
 
    /**
     * Returns the factory methods to get a new Filing Policy.
     * 
     * @return the factory method map to create a Filing Policy.
     */
    public Map<String, FilingPolicyFactory> getFilingPolicyFactory();
    
    /**
     * Sets the factory from name and return policy values. <br>
     * This is used when we have all Filing Policies that can be created.
     * 
     * @param m the name map and their Filing Policy objects.
     */
    public void setFilingPolicyFactory(Map<String, FilingPolicyFactory> m) throws FilingPolicyException;
    
    /**
     * Creates a new Filing Policy.
     * <p>
     * if there is a serious error building <code>FilingPolicy</code> it must return <code>null</code>.
     * 
     * @param name the name of the Filing Policy factory to use.
     * @return the newly built <code>FilingPolicy</code>
     */
    public FilingPolicy createFilingPolicy(String name);
    
} // end interface
