/*
 * Carries a message code for user-facing text together with a RetryManagerExceptionCode naming why
 * a retry could not go ahead: action records that could not be read or recreated, no failed
 * records, no action selected, missing task history, or an unknown failure. Handlers read the kind
 * through getRetryManagerExceptionCode.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.retry;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for the retry manager: a message code plus the kind of failure.
 */
public class RetryManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 390303858375362421L;

    /**
     * Enumerates all exception codes of this exception.
     */
    public enum RetryManagerExceptionCode {
        ActionRecordListRecreateError("Action records could not be recreated"),
        ActionRecordsRetrieveError("Action records could not be retrieved"),
        FailedActionRecordsNotFound("No failed action records found"),
        NoActionSelectedError("No action selected"),
        TaskHistoryNotFound("Task history not found"),
        Unknown("Unknown exception occured");

        private String errorCodeDescription;
        /**
         * Each constant fixes its description at declaration, separately from the message code.
         */
        RetryManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private RetryManagerExceptionCode retryManagerExceptionCode;

    /**
     * Passes the message and the message code to the base class and keeps the kind unchecked, so a
     * null kind is stored as given.
     */
    public RetryManagerException(IMessageCode messageCode_p, RetryManagerExceptionCode code_p, String message_p) {
        super(message_p, messageCode_p);
        this.retryManagerExceptionCode = code_p;
    }

    /**
     * Same as the constructor above, with the triggering throwable kept as the cause.
     */
    public RetryManagerException(IMessageCode messageCode_p, RetryManagerExceptionCode code_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.retryManagerExceptionCode = code_p;
    }

    public RetryManagerExceptionCode getRetryManagerExceptionCode() {
        return this.retryManagerExceptionCode;
    }
}
