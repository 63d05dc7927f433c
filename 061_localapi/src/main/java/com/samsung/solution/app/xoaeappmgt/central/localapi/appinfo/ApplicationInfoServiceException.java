package com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for ApplicationInfoService. 
 */

public class ApplicationInfoServiceException extends AbstractBaseException {

    private static final long serialVersionUID = -1628352684132344339L;

    /**
     * Enumerates all exception codes of this exception. 
     */
    public enum ApplicationInfoServiceExceptionCode {
        /**
         * Each constant carries a fixed human-readable description that callers read through
         * getErrorCodeDescription.
         */
        EraClientError("EraClient error occured"),
        TimeoutException("Communicaton operation has been timed out"),
        InterruptedException("Communication has been interrupted"),
        CommunicationException("Communication exception with site manager occured"),
        /**
         * Fallback code for failures that fit none of the other categories.
         */
        Unknown("Unknown exception occured");
        
        private String errorCodeDescription;
        ApplicationInfoServiceExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }
    /**
     * The code is stored separately from the message code, so callers can branch on the kind of
     * failure without parsing the message text.
     */
    private ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode;

    /**
     * ApplicationInfoServiceException constructor 
     * (optional constructor for basic use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param ApplicationInfoServiceExceptionCode applicationManagerCode_p
     */
    public ApplicationInfoServiceException(IMessageCode messageCode_p, ApplicationInfoServiceExceptionCode applicationManagerCode_p) {
        // Every constructor forwards the message code to AbstractBaseException and keeps the
        // service-specific code here; the two are independent and either may be null.
        super(messageCode_p);
        this.applicationInfoServiceExceptionCode = applicationManagerCode_p;
    }

    /**
     * ApplicationInfoServiceException constructor 
     * (optional constructor for detail use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param ApplicationInfoServiceExceptionCode applicationManagerCode_p
     * @param String message_p
     */
    public ApplicationInfoServiceException(IMessageCode messageCode_p, ApplicationInfoServiceExceptionCode applicationManagerCode_p, String message_p) {
        // The superclass takes the message before the message code, the reverse of this
        // constructor's parameter order.
        super(message_p, messageCode_p);
        this.applicationInfoServiceExceptionCode = applicationManagerCode_p;
    }
    
    /**
     * ApplicationInfoServiceException constructor 
     * (optional constructor for detail use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param ApplicationInfoServiceExceptionCode applicationManagerCode_p
     * @param String message_p
     * @param Throwable cause_p
     */
    public ApplicationInfoServiceException(IMessageCode messageCode_p, ApplicationInfoServiceExceptionCode applicationManagerCode_p, String message_p, 
    		Throwable cause_p) {
        // Superclass order is message, cause, message code; keep it when adding constructors.
        super(message_p, cause_p, messageCode_p);
        this.applicationInfoServiceExceptionCode = applicationManagerCode_p;
    }
    
    /**
     * ApplicationInfoServiceException constructor 
     * (optional constructor for detail use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param ApplicationInfoServiceExceptionCode applicationManagerCode_p
     * @param Throwable cause_p
     */
    public ApplicationInfoServiceException(IMessageCode messageCode_p, ApplicationInfoServiceExceptionCode applicationManagerCode_p, 
    		Throwable cause_p) {
        // No message is given here, so the superclass receives only the cause and the message
        // code.
        super(cause_p, messageCode_p);
        this.applicationInfoServiceExceptionCode = applicationManagerCode_p;
    }
    
    
    /**
     * ApplicationInfoServiceExceptionCode getter
     * @return ApplicationInfoServiceExceptionCode
     */
    public ApplicationInfoServiceExceptionCode getApplicationInfoServiceExceptionCode() {
        // Returns whatever code was passed at construction, which may be null.
        return this.applicationInfoServiceExceptionCode;
    }
}
