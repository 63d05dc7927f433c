package net.obsalio.spi.provider;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * The ProviderException, which is specialized extension of {@link AbstractBaseException}
 * 
 * 
 */
public class ProviderException extends AbstractBaseException {

    /**
     * Keeping this value fixed keeps serialized instances of this exception compatible when the
     * class changes.
     */
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Each code carries a fixed English description kept separately from the message code passed
     * to the constructors, so callers may read either the code or the message.
     */
    public enum ProviderExceptionCode {
        /**
         * Failed to register provider.
         */
        FailedToRegister("Failed to register provider."),
        /**
         * Failed to unregister provider.
         */
        FailedToUnregister("Failed to unregister provider."),
        /**
         * Unsupported property specified.
         */
        UnsupportedProperty("Unsupported property specified."),
        /**
         * Invalid criteria specified.
         */
        InvalidCriteria("Invalid criteria specified."),
        /**
         * Unknown exception occured. Please check message for more details
         */
        Unknown("Unknown exception occured. Please check message for more details");

        private String errorCodeDescription;

        /**
         * Constructor for the provider exception code
         * 
         * @param errorCodeDescription
         *            error code description
         */
        private ProviderExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        /**
         * Returns error code description
         * 
         * @return error code description
         */
        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    };

    /**
     * Stored as given and never checked, so getProviderExceptionCode may return null when a
     * constructor was passed null.
     */
    private ProviderExceptionCode providerExceptionCode;

    /**
     * Constructs a new exception with the specified detail message, message code and cause.
     * <p>
     * Note that the detail message associated with cause is not automatically incorporated into this exception's detail
     * message.
     * 
     * @param cause
     *            the cause (which is saved for later retrieval by the Throwable.getCause() method).
     * @param msgCode
     *            the message code object which matches particular message
     * @param exceptionCode
     *            the provider exception code
     */
    public ProviderException(IMessageCode msgCode, ProviderExceptionCode exceptionCode, Throwable cause) {
        // Unlike the other constructors this one takes the cause before the message code, matching
        // the order the base class expects for this pair.
        super(cause, msgCode);
        this.providerExceptionCode = exceptionCode;
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     * <p>
     * Note that the detail message associated with cause is not automatically incorporated into this exception's detail
     * message.
     * 
     * @param detailMessage
     *            the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            the cause (which is saved for later retrieval by the Throwable.getCause() method).
     * @param msgCode
     *            the message code object
     * @param exceptionCode
     *            the provider exception code
     */
    public ProviderException(IMessageCode msgCode, ProviderExceptionCode exceptionCode, String detailMessage,
                             Throwable cause) {
        // The detail message is passed on as given; the cause's own message is not added to it.
        super(detailMessage, cause, msgCode);
        this.providerExceptionCode = exceptionCode;
    }

    /**
     * Constructs a new exception with the specified detail message.
     * 
     * @param detailMessage
     *            the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     * @param msgCode
     *            the message code object
     * @param exceptionCode
     *            the provider exception code
     */
    public ProviderException(IMessageCode msgCode, ProviderExceptionCode exceptionCode, String detailMessage) {
        super(detailMessage, msgCode);
        this.providerExceptionCode = exceptionCode;
    }

    /**
     * Constructs a new exception with no detail message.
     * 
     * @param msgCode
     *            the message code object
     * @param exceptionCode
     *            the provider exception code
     */
    public ProviderException(IMessageCode msgCode, ProviderExceptionCode exceptionCode) {
        // No detail message is set, so the message code and the provider exception code are the
        // only information carried besides the stack trace.
        super(msgCode);
        this.providerExceptionCode = exceptionCode;
    }

    /**
     * Returns {@link ProviderExceptionCode} assigned to this exception
     * 
     * @return provider exception code
     */
    public ProviderExceptionCode getProviderExceptionCode() {
        return this.providerExceptionCode;
    }

}
