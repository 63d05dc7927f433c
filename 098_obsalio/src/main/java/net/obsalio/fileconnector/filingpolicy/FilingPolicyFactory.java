package net.obsalio.fileconnector.filingpolicy;

/**
 * Looked up by getName, so each factory's name should be unique within a registry map; create
 * builds a fresh policy per call.
 */
public interface FilingPolicyFactory {
    /**
     * Gets the name of the filing policy.
     * 
     * @return the name
     */
    public String getName();

    /**
     * Create a Filing Policy.
     * 
     * @return the newly built <code>FilingPolicy</code>
     * @throws FilingPolicyException if the filing policy could not be built.
     */
    public FilingPolicy create() throws FilingPolicyException;

} // end interface
