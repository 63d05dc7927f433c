package net.obsalio.ext.types;

import net.obsalio.messagecode.IMessageCode;

/**
 * Exception to be thrown when an srm specific exception has to be handled. It extends {@link Exception}.
 * <p>
 *
 */
public abstract class AbstractBaseException extends Exception
{
	/**
	 * Serialization id; changing it makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = -1601008172324218902L;

	/**
	 * {@link #getMessageCode()}
	 */
    private IMessageCode messageCode;
    
    /** 
	 * Constructor to create an exception object.
	 * @param messageCode_p The message code.
	 */
    public AbstractBaseException(IMessageCode messageCode_p)
    {
    	// The message and cause are left unset, so getMessage() returns null here.
    	super();
        messageCode = messageCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param message_p The message for the exception.
     * @param messageCode_p The message code.
     */
    public AbstractBaseException(String message_p, IMessageCode messageCode_p)
    {
    	// The message goes to Exception; the code is kept separately and is not folded into the
    	// message text.
    	super(message_p);
        messageCode = messageCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param message The message for the exception.
     * @param cause The cause of the exception.
     * @param messageCode_p The message code.
     */ 
    public AbstractBaseException(String message, Throwable cause, final IMessageCode messageCode_p)
    {
    	super(message, cause);
    	messageCode = messageCode_p;
    }
    
    /**
     * Constructor to create an exception object.
     * @param cause The cause for the exception.
     * @param messageCode_p The message code.
     */
    public AbstractBaseException(final Throwable cause, final IMessageCode messageCode_p)
    {
    	// Exception(Throwable) takes the message from the cause's toString(), or null when the
    	// cause is null.
    	super(cause);
    	messageCode = messageCode_p;
    }

	/**
	 * return the message code.
	 * @return the message code.
	 */
    public IMessageCode getMessageCode() {
        return messageCode;
    }
}
