package net.obsalio.fileconnector.filingpolicy;

/**
 * Out Of Limit Filing Policy Exception.
 * 
 * <p>
 * Signals that a filing policy ran out of its limit while making a file name.
 */
public final class OutOfLimitFilingPolicyException extends FilingPolicyException {
    /**
     * Declared final and a FilingPolicyException subtype, so handlers catching the base type also
     * receive it.
     */
    private static final long serialVersionUID = -4110263882837127962L;
    
    /**
     * Instantiates a new out of limit filing policy exception with a specific message.
     * 
     * @param msg the exception message.
     */
    public OutOfLimitFilingPolicyException(String msg) {
        super(msg);
    }
}
