/*
 * Carries a message code and an AaExceptionCode that classifies a failure in the AA service. Each
 * of the four constructors hands the message code, plus any message text and cause, to the base
 * exception and stores the classification, which getAaExceptionCode returns.
 */
package net.obsalio.ext.aa;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Indicates error occured in AAService
 *
 */
public class AaException extends AbstractBaseException {

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Every constructor sets this once, and none checks it, so it is null if a caller passes null.
     */
    private AaExceptionCode aaExceptionCode;

    /**
     * Represents different error code describing the actual exception
     */
    public enum AaExceptionCode {
        InvalidConfiguration("AaProvider is not configured properly."),
        Unknown("Unknown exception occured. Please check message for more details");

        /**
         * Each constant has fixed text that describes its category, kept separate from the
         * exception's own message.
         */
        private String errorCodeDescription;

        private AaExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    public AaException(IMessageCode messageCode_p, AaExceptionCode aaExceptionCode_p) {
        super(messageCode_p);
        this.aaExceptionCode = aaExceptionCode_p;
    }

    public AaException(IMessageCode messageCode_p, AaExceptionCode aaExceptionCode_p, String message_p) {
        super(message_p, messageCode_p);
        this.aaExceptionCode = aaExceptionCode_p;
    }

    public AaException(IMessageCode messageCode_p, AaExceptionCode aaExceptionCode_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.aaExceptionCode = aaExceptionCode_p;
    }

    /**
     * With no message text given, the base class decides what message to report.
     */
    public AaException(IMessageCode messageCode_p, AaExceptionCode aaExceptionCode_p, Throwable cause_p) {
        super(cause_p, messageCode_p);
        this.aaExceptionCode = aaExceptionCode_p;
    }

    /**
     * Gives the error code corresponding to the exception
     *
     * @return aaExceptionCode
     */
    public AaExceptionCode getAaExceptionCode() {
        return this.aaExceptionCode;
    }

}
