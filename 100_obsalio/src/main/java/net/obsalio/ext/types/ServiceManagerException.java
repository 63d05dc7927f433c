package net.obsalio.ext.types;

import net.obsalio.messagecode.IMessageCode;

/**
 * ServiceManagerException object to handle exception of the ServiceManager.
 * <p>
 *
 */
public class ServiceManagerException extends AbstractBaseException
{
	/**
	 * Serialization id; changing it breaks reading old serialized instances.
	 */
	private static final long serialVersionUID = -1601008172324218902L;

	/**
     * Error code that can be used by the service manager to identify exception source.
     * <p>
     *
     */
    public enum ServiceManagerExceptionCode
    {
        /**
         * The descriptions are empty, so the enum name itself identifies the failure.
         */
        FAILED_TO_REGISTER(""),
        FAILED_TO_UNREGISTER("");
 
        /** The error code text description.*/
        private String errorCodeDescription;
        
        /**
         * Constructor to create the default code.
         */
        ServiceManagerExceptionCode(String errorCodeDescription_p)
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
    
    /** {@link #getServiceManagerExceptionCode()}. */
    private ServiceManagerExceptionCode serviceManagerExceptionCode;
    
	/** 
	 * Constructor to create an exception object.
	 * @param messageCode_p The message code.
	 * @param serviceManagerExceptionCode_p The error code for the exception.
	 */
    public ServiceManagerException(final IMessageCode messageCode_p, ServiceManagerExceptionCode serviceManagerExceptionCode_p)
    {
        // Builds with the message code only; getMessage() returns null.
        super(messageCode_p);
        serviceManagerExceptionCode = serviceManagerExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param message_p The message for the exception.
     * @param serviceManagerExceptionCode_p The error code for the exception.
     */
    public ServiceManagerException(final IMessageCode messageCode_p, ServiceManagerExceptionCode serviceManagerExceptionCode_p,
            final String message_p)
    {
        // The parameter order is code, enum, then message; the superclass takes the message first.
        super(message_p, messageCode_p);
        serviceManagerExceptionCode = serviceManagerExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param message_p The message for the exception.
     * @param cause_p The cause of the exception.
     * @param serviceManagerExceptionCode_p The error code for the exception.
     */ 
    public ServiceManagerException(final IMessageCode messageCode_p, ServiceManagerExceptionCode serviceManagerExceptionCode_p,
            final String message_p, final Throwable cause_p)
    {
    	super(message_p, cause_p, messageCode_p);
        serviceManagerExceptionCode = serviceManagerExceptionCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param messageCode_p The message code.
     * @param cause_p The cause for the exception.
     * @param serviceManagerExceptionCode_p The error code for the exception.
     */
    public ServiceManagerException(final IMessageCode messageCode_p, ServiceManagerExceptionCode serviceManagerExceptionCode_p,
            final Throwable cause_p)
    {
    	// With no explicit message, getMessage() is taken from the cause's toString(), or null
    	// when the cause is null.
    	super(cause_p, messageCode_p);
        serviceManagerExceptionCode = serviceManagerExceptionCode_p;
    }

	/**
	 * Returns the exception error code.
	 * @return the exception error code.
	 */
    public ServiceManagerExceptionCode getServiceManagerExceptionCode()
    {
        return serviceManagerExceptionCode;
    }
}
