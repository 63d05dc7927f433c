/*
 * Defines the exception raised by restore operations, built the same way as the backup exception.
 * Its four constructors each forward message, cause and message code to the base constructor of
 * matching shape, then store a category from the nested enum. Code that catches it branches on
 * that category through the getter and can show the category's fixed description.
 */
package net.obsalio.backuprestore;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class RestoreException extends AbstractBaseException
{
    /**
     * Categories of restore failure. Each keeps its description string, assigned once in the enum
     * constructor.
     */
    public enum RestoreExceptionCode
    {
        InvalidUri("Invalid URI specified."),
        Unknown("Unknown exception occured. Please check message for more details");
        private String errorCodeDescription;
        RestoreExceptionCode(String errorCodeDescription_p)
        {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription()
        {
            return this.errorCodeDescription;
        }
    }

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Set only by the constructors and never changed afterwards, so the getter returns whatever
     * category, possibly null, was passed in.
     */
    private RestoreExceptionCode restoreExceptionCode;

    public RestoreException(IMessageCode messageCode_p, RestoreExceptionCode restoreExceptionCode_p)
    {
        super(messageCode_p);
        this.restoreExceptionCode = restoreExceptionCode_p;
    }

    /**
     * The message goes to the base class ahead of the message code, the reverse of the order this
     * constructor takes them in.
     */
    public RestoreException(IMessageCode messageCode_p, RestoreExceptionCode restoreExceptionCode_p, String message_p)
    {
        super(message_p, messageCode_p);
        this.restoreExceptionCode = restoreExceptionCode_p;
    }

    public RestoreException(IMessageCode messageCode_p, RestoreExceptionCode restoreExceptionCode_p, String message_p, Throwable cause_p)
    {
        super(message_p, cause_p, messageCode_p);
        this.restoreExceptionCode = restoreExceptionCode_p;
    }

    public RestoreException(IMessageCode messageCode_p, RestoreExceptionCode restoreExceptionCode_p, Throwable cause_p)
    {
        super(cause_p, messageCode_p);
        this.restoreExceptionCode = restoreExceptionCode_p;
    }

    public RestoreExceptionCode getRestoreExceptionCode()
    {
        return this.restoreExceptionCode;
    }
}
