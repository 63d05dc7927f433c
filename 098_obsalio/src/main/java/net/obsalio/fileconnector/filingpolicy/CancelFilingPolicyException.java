package net.obsalio.fileconnector.filingpolicy;

/**
 * Cancel File Name Policy Exception.
 * 
 * <p>
 * Signals the scan file name cannot be created and scan must be immediately canceled.
 */
public class CancelFilingPolicyException extends FilingPolicyException {
    /**
     * Extends FilingPolicyException, so a catch of the base type also catches this cancel signal;
     * catch this subtype first to tell it apart.
     */
    private static final long serialVersionUID = -667156398569017170L;
    
    /**
     * Instantiates a new cancel file name policy exception with a specific message.
     * 
     * @param exceptionMsg the exception message.
     */
    public CancelFilingPolicyException(String exceptionMsg) {
        super(exceptionMsg);
    }
}
