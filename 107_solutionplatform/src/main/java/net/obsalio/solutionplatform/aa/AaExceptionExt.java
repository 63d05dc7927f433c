package net.obsalio.solutionplatform.aa;

/**
 * Extended exception for AA operations
 */
public class AaExceptionExt extends Exception {

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Stays null when a constructor is passed a null code; nothing here replaces it with Unknown,
     * so callers of getAaExceptionCode must allow for null.
     */
    private AaExceptionExtCode aaExceptionCode;

    /**
     * Extended AA exception code 
     */
    public enum AaExceptionExtCode {
        /** Invalid provider id specified */
        InvalidProviderId("Invalid Provider Id specified."),
        /** Invalid local UI id specified */
        InvalidLuiId("Invalid Local Ui Id specified."),
        /** Invalid remote UI id specified*/
        InvalidRuiId("Invalid Remote Ui Id specified."),
        /** Unknown exception occurred */
        Unknown("Unknown exception occured. Please check message for more details");
        
        /**
         * Fixed per constant at class load; getErrorCodeDescription never returns null for the
         * four codes declared here.
         */
        private String errorCodeDescription;
        
        private AaExceptionExtCode(final String errorCodeDescription_p){
            this.errorCodeDescription = errorCodeDescription_p;
        }
        
        /**
         * Get the error description
         * @return the error description
         */
        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }
    
    /**
     * Create extended AA exception with internal AA code
     * @param aaExceptionCode_p  AaExceptionExtCode to be created
     */
    public AaExceptionExt(AaExceptionExtCode aaExceptionCode_p) {
        // No message is set, so getMessage returns null; callers wanting text should read the
        // code's description instead.
        super();
        this.aaExceptionCode = aaExceptionCode_p;
    }
    
    /**
     * Create extended AA exception with internal AA code and messages
     * @param aaExceptionCode_p  AaExceptionExtCode to be created
     * @param message message describing specific for this case
     */
    public AaExceptionExt(AaExceptionExtCode aaExceptionCode_p, String message) {
        super(message);
        this.aaExceptionCode = aaExceptionCode_p;
    }

    /**
     * Create  AA exception with internal AA code, messages and cause
     * @param aaExceptionCode_p  AaExceptionExtCode to be created
     * @param message  message describing specific for this case
     * @param cause cause of that exception
     */
    public AaExceptionExt(AaExceptionExtCode aaExceptionCode_p, String message, Throwable cause) {
        super(message, cause);
        this.aaExceptionCode = aaExceptionCode_p;
    }
    
    /**
     * Create  AA exception with internal AA code and cause
     * @param aaExceptionCode_p  AaExceptionExtCode to be created
     * @param cause  cause of that exception
     */
    public AaExceptionExt(AaExceptionExtCode aaExceptionCode_p, Throwable cause) {
        // Throwable(cause) sets the message to the cause's toString, or null when the cause is
        // null.
        super(cause);
        this.aaExceptionCode = aaExceptionCode_p;
    }
    
    /**
     * Returns the Extended AA Code of the exception
     * @return the Extended AA Code
     */
    public AaExceptionExtCode getAaExceptionCode() {
        return this.aaExceptionCode;
    }
}
