package net.obsalio.fileconnector.filingpolicy;

/**
 * A Filing Policy Exception.
 */
public class FilingPolicyException extends Exception {
    /**
     * Checked exception, so callers of start and makeNewFilename must handle or declare it.
     */
    private static final long serialVersionUID = 7711581613354153268L;

    /**
     * Instantiates a new filing policy exception with a specific message.
     * 
     * @param exceptionMsg the exception message.
     */
    public FilingPolicyException(String exceptionMsg) {
        super(exceptionMsg);
    }
    
    /**
     * Adds nothing over Throwable.toString: class name followed by the message.
     */
    @Override 
    public String toString() { 
        return super.toString(); 
    }
} // end class
