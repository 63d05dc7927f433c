package net.obsalio.ext.types;

import net.obsalio.messagecode.IMessageCode;

/**
 * InvalidParameterException object to handle an invalid or unsupported parameter.
 * <p>
 *
 */
public class InvalidParameterException extends AbstractBaseException
{
	/**
	 * Serialization id; changing it breaks reading old serialized instances.
	 */
	private static final long serialVersionUID = -1601008172324218902L;

	/**
     * Error code that can be used to identify exception source.
     * <p>
     *
     */
    public enum InvalidParameterExceptionCode
    {
        /**
         * The only code so far; its description is fixed text, separate from the IMessageCode.
         */
        NotSupported("Parameter not supported");
 
        /** The error code text description.*/
        private String errorCodeDescription;
        
        /**
         * Constructor to create the default code.
         */
        InvalidParameterExceptionCode(String errorCodeDescription_p)
        {
            errorCodeDescription = errorCodeDescription_p;
        }
 
        /**
         * Returns the error code description.
         *
         * @return the error code description
         */
        public String getErrorCodeDescription()
        {
            return errorCodeDescription;
        }
    }
    
    /** {@link #getInvalidParameterExceptionCode()}. */
    private InvalidParameterExceptionCode invalidParameterExceptionCode;
    
	/** 
	 * Constructor to create an exception object.
	 * @param messageCode_p The message code.
	 * @param invalidParameterExceptionCode_p The error code for the exception.
	 */
    public InvalidParameterException(final IMessageCode messageCode_p, InvalidParameterExceptionCode invalidParameterExceptionCode_p)
    {
        // Builds with the message code only, so getMessage() returns null.
        super(messageCode_p);
        invalidParameterExceptionCode = invalidParameterExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param message_p The message for the exception.
     * @param invalidParameterExceptionCode_p The error code for the exception.
     */
    public InvalidParameterException(final IMessageCode messageCode_p, InvalidParameterExceptionCode invalidParameterExceptionCode_p,
            final String message_p)
    {
        // The argument order differs from the superclass, which takes the message first and the
        // code second.
        super(message_p, messageCode_p);
        invalidParameterExceptionCode = invalidParameterExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param message_p The message for the exception.
     * @param cause_p The cause of the exception.
     * @param invalidParameterExceptionCode_p The error code for the exception.
     */ 
    public InvalidParameterException(final IMessageCode messageCode_p, InvalidParameterExceptionCode invalidParameterExceptionCode_p,
            final String message_p, final Throwable cause_p)
    {
    	// The message and cause are passed to the superclass, and the code is kept alongside them.
    	super(message_p, cause_p, messageCode_p);
        invalidParameterExceptionCode = invalidParameterExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param cause_p The cause for the exception.
     * @param invalidParameterExceptionCode_p The error code for the exception.
     */
    public InvalidParameterException(final IMessageCode messageCode_p, InvalidParameterExceptionCode invalidParameterExceptionCode_p,
            final Throwable cause_p)
    {
    	// With no explicit message, getMessage() is taken from the cause's toString().
    	super(cause_p, messageCode_p);
        invalidParameterExceptionCode = invalidParameterExceptionCode_p;
    }

	/**
	 * Returns the exception error code.
	 * @return the exception error code.
	 */
    public InvalidParameterExceptionCode getInvalidParameterExceptionCode()
    {
        return invalidParameterExceptionCode;
    }
}
