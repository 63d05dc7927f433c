/*
 * Exception for log operations that carries two codes: the IMessageCode handed to the base
 * exception and a LogExceptionCode naming the failure category. The four constructors differ only
 * in whether a message text, a cause, or both reach the base class; each stores the category the
 * same way.
 */
package net.obsalio.ext.log;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class LogException extends AbstractBaseException
{
    /**
     * Failure categories, each holding a fixed English description read through
     * getErrorCodeDescription; Unknown is the catch-all that points callers to the message.
     */
    public enum LogExceptionCode
    {
        LogStoreFull("Unable to add log due to resource constraint."),

        OperationNotPermitted("You cannot perform the requested operation."),

        Unknown("Unknown exception occured. Please check message for more details");

        private String errorCodeDescription;

        private LogExceptionCode(String errorCodeDescription_p)
        {
            errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription()
        {
            return errorCodeDescription;
        }
    }

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Set once by every constructor and never changed afterwards; it is null if a caller passes
     * null.
     */
    private LogExceptionCode logExceptionCode;

    public LogException(IMessageCode messageCode_p, LogExceptionCode logExceptionCode_p)
    {
        super(messageCode_p);
        logExceptionCode = logExceptionCode_p;
    }

    public LogException(IMessageCode messageCode_p, LogExceptionCode logExceptionCode_p, String message_p)
    {
        super(message_p, messageCode_p);
        logExceptionCode = logExceptionCode_p;
    }

    public LogException(IMessageCode messageCode_p, LogExceptionCode logExceptionCode_p, String message_p, Throwable cause_p)
    {
        super(message_p, cause_p, messageCode_p);
        logExceptionCode = logExceptionCode_p;
    }

    public LogException(IMessageCode messageCode_p, LogExceptionCode logExceptionCode_p, Throwable cause_p)
    {
        super(cause_p, messageCode_p);
        logExceptionCode = logExceptionCode_p;
    }

    public LogExceptionCode getLogExceptionCode()
    {
        return logExceptionCode;
    }
}
