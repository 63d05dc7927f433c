package net.obsalio.audit;

/**
 * 
 * <h1>(@)SystemLogLimitExceededException.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Exception for to be thrown whenever the log object limit has been exceeded.</p> 
 *
 */
public class SystemLogLimitExceededException extends LogLimitExceededException
{
    /**
     * Fixed so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 7922488660895189304L;

    /**
     * Constructor
     *
     * @param message pass through message
     */
    public SystemLogLimitExceededException(String message)
    {
        // Passes the message through unchanged; the subclass only narrows the limit case to system
        // logs.
        super(message);
    }
}
