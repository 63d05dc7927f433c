/*
 * Carries a message code for user-facing text together with a RepositoryManagerExceptionCode
 * telling whether reading or removing repository applications failed, or whether an application id
 * given as text could not be parsed as a number. Handlers read the kind through
 * getRepositoryManagerExceptionCode.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.repository;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for the repository manager: a message code plus the kind of failure.
 */
public class RepositoryManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 457535674941906285L;

    /**
     * Enumerates all exception codes of this exception.
     */
    public enum RepositoryManagerExceptionCode {
        GetRepositoryApplicationsError("Repository applications could not be retrieved"),
        RemoveRepositoryApplicationsError("Repository applications could not be removed"),
        ApplicationIdNumberFormatError("Application id is not a number");

        private String errorCodeDescription;
        /**
         * The description is fixed per constant at declaration and is kept apart from the message
         * code.
         */
        RepositoryManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private RepositoryManagerExceptionCode repositoryManagerExceptionCode;

    /**
     * Hands the message and the message code to the base class and stores the kind unchecked, so a
     * null kind stays null.
     */
    public RepositoryManagerException(IMessageCode messageCode_p, RepositoryManagerExceptionCode code_p, String message_p) {
        super(message_p, messageCode_p);
        this.repositoryManagerExceptionCode = code_p;
    }

    /**
     * Variant that also keeps the underlying failure, such as a parse error, as the cause.
     */
    public RepositoryManagerException(IMessageCode messageCode_p, RepositoryManagerExceptionCode code_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.repositoryManagerExceptionCode = code_p;
    }

    public RepositoryManagerExceptionCode getRepositoryManagerExceptionCode() {
        return this.repositoryManagerExceptionCode;
    }
}
