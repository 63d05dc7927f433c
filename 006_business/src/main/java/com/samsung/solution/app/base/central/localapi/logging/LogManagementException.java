/*
 * Log management failure that pairs the base exception's message code and text with a
 * LogManagementExceptionCode, which is final and set by both constructors.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Failure of the log management (debug log levels and files).
 */
public class LogManagementException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum LogManagementExceptionCode {
        /**
         * The single code defined, so a caller switching on the code has just this case to handle.
         */
        DebugLogException
    }

    private final LogManagementExceptionCode logManagementExceptionCode;

    public LogManagementException(IMessageCode messageCode, LogManagementExceptionCode logManagementExceptionCode, String message) {
        super(message, messageCode);
        this.logManagementExceptionCode = logManagementExceptionCode;
    }

    /**
     * Like the constructor above but keeps the cause; both pass the message first to the base
     * class, the reverse of their own parameter order.
     */
    public LogManagementException(IMessageCode messageCode, LogManagementExceptionCode logManagementExceptionCode, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.logManagementExceptionCode = logManagementExceptionCode;
    }

    public LogManagementExceptionCode getLogManagementExceptionCode() {
        return logManagementExceptionCode;
    }
}
