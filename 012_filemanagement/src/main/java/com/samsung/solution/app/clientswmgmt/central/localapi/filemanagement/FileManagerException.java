/*
 * Defines the checked failure type of the file-management API. Every constructor passes an
 * IMessageCode, plus an optional message and/or cause, to AbstractBaseException. Each one also
 * stores a FileManagerExceptionCode that callers can read back to tell kinds of failure apart.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class FileManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /**
     * Failure categories. Each constant carries a fixed description, set once through the enum
     * constructor.
     */
    public enum FileManagerExceptionCode {
        RepositoryException("Exception occured in the Repository. Please check message for more details"),
        Unknown("");

        private String errorCodeDescription;

        FileManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * Set by every constructor and never changed afterwards; it is null if the caller passed null.
     */
    private FileManagerExceptionCode fileManagerExceptionCode;

    public FileManagerException(IMessageCode messageCode_p, FileManagerExceptionCode fileManagerExceptionCode) {
        super(messageCode_p);
        this.fileManagerExceptionCode = fileManagerExceptionCode;
    }

    /**
     * The four constructors differ only in whether a message, a cause or both reach the
     * superclass; the category is stored the same way in each.
     */
    public FileManagerException(IMessageCode messageCode_p, FileManagerExceptionCode fileManagerExceptionCode, String message) {
        super(message, messageCode_p);
        this.fileManagerExceptionCode = fileManagerExceptionCode;
    }

    public FileManagerException(IMessageCode messageCode_p, FileManagerExceptionCode fileManagerExceptionCode, String message, Throwable cause) {
        super(message, cause, messageCode_p);
        this.fileManagerExceptionCode = fileManagerExceptionCode;
    }

    public FileManagerException(IMessageCode messageCode_p, FileManagerExceptionCode fileManagerExceptionCode, Throwable cause) {
        super(cause, messageCode_p);
        this.fileManagerExceptionCode = fileManagerExceptionCode;
    }

    public FileManagerExceptionCode getFileManagerExceptionCode() {
        return this.fileManagerExceptionCode;
    }

}
