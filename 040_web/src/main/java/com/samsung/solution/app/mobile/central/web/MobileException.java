/*
 * Application exception that carries a MobileExceptionCode classifying the outcome, alongside the
 * message code passed to the base class. The four constructors mirror the base-class combinations
 * of message and cause, and each one stores the code.
 */
package com.samsung.solution.app.mobile.central.web;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class MobileException extends AbstractBaseException {
    private static final long serialVersionUID = 6849102019309997192L;
    
    
    public MobileException(IMessageCode messageCode_p, MobileExceptionCode mobileExceptionCode_p) {
        super(messageCode_p);
        this.mobileExceptionCode = mobileExceptionCode_p;
    }
    
    public MobileException(IMessageCode messageCode_p, MobileExceptionCode mobileExceptionCode_p, String message_p) {
        super(message_p, messageCode_p);
        this.mobileExceptionCode = mobileExceptionCode_p;
    }
    
    public MobileException(IMessageCode messageCode_p, MobileExceptionCode mobileExceptionCode_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.mobileExceptionCode = mobileExceptionCode_p;
    }
    
    public MobileException(IMessageCode messageCode_p, MobileExceptionCode mobileExceptionCode_p, Throwable cause_p) {
        super(cause_p, messageCode_p);
        this.mobileExceptionCode = mobileExceptionCode_p;
    }
    
    /**
     * Holds whatever code the constructor received, including null.
     */
    private MobileExceptionCode mobileExceptionCode;
    
    public MobileExceptionCode getMobileExceptionCode() {
        return mobileExceptionCode;
    }
    
    /**
     * Each constant carries a fixed text. For example,
     * InvalidParameterValue.getErrorCodeDescription() returns "Wrong or duplicated parameter", and
     * Unknown points the reader to the exception message for details. Success lets the same code
     * type also describe a run that finished without error.
     */
    public enum MobileExceptionCode {
        Success("Successfully executed"),
        InvalidParameterValue("Wrong or duplicated parameter"),
        Unknown("Unknown exception occured. Please check message for more details");
        

        
        private String errorCodeDescription;
        
        private MobileExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    };
    
}
