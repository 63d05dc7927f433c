/*
 * Defines the exception raised by backup operations. Besides the message code handed to its base
 * class, it carries a category from a nested enum. Each of the four constructors forwards the
 * message, cause and message code to the base constructor of matching shape, then stores the
 * category. Callers read the category back through the getter.
 */
package net.obsalio.backuprestore;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class BackupException extends AbstractBaseException
{
    /**
     * Categories of backup failure. Each has a fixed readable description, set once by the enum
     * constructor.
     */
    public enum BackupExceptionCode
    {
        InvalidUri("Invalid URI specified."),
        Unknown("Unknown exception occured. Please check message for more details");
        private String errorCodeDescription;
        BackupExceptionCode(String errorCodeDescription_p)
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
     * The category given at construction, stored exactly as passed, so it is null whenever a
     * caller passes null.
     */
    private BackupExceptionCode backupExceptionCode;

    public BackupException(IMessageCode messageCode_p, BackupExceptionCode backupExceptionCode_p)
    {
        super(messageCode_p);
        this.backupExceptionCode = backupExceptionCode_p;
    }


    /**
     * The base constructor takes the message before the message code, the reverse of this
     * constructor's argument order.
     */
    public BackupException(IMessageCode messageCode_p, BackupExceptionCode backupExceptionCode_p, String message)
    {
        super(message, messageCode_p);
        this.backupExceptionCode = backupExceptionCode_p;
    }

    public BackupException(IMessageCode messageCode_p, BackupExceptionCode backupExceptionCode_p, String message, Throwable cause)
    {
        super(message, cause, messageCode_p);
        this.backupExceptionCode = backupExceptionCode_p;
    }

    public BackupException(IMessageCode messageCode_p, BackupExceptionCode backupExceptionCode_p, Throwable cause)
    {
        super(cause, messageCode_p);
        this.backupExceptionCode = backupExceptionCode_p;
    }

    public BackupExceptionCode getBackupExceptionCode()
    {
        return this.backupExceptionCode;
    }
}
