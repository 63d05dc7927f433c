/*
 * Adds a report-specific ExceptionCode to the message, cause and message code kept by
 * AbstractBaseException, so callers can branch on the kind of failure.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Failure of report generation, export or sending.
 */
public class ReportException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum ExceptionCode {
        InvalidParameters, InvalidGeneratorType, GenerateError, NoResult, Unknown
    }

    /**
     * Final and set by every constructor, so it never changes after construction. It is null only
     * if a caller passes null.
     */
    private final ExceptionCode exceptionCode;

    public ReportException(IMessageCode messageCode, ExceptionCode exceptionCode, String message) {
        super(message, messageCode);
        this.exceptionCode = exceptionCode;
    }

    public ReportException(IMessageCode messageCode, ExceptionCode exceptionCode, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.exceptionCode = exceptionCode;
    }

    /**
     * This form gives the base class only the cause and message code, with no separate message.
     */
    public ReportException(IMessageCode messageCode, ExceptionCode exceptionCode, Throwable cause) {
        super(cause, messageCode);
        this.exceptionCode = exceptionCode;
    }

    public ExceptionCode getExceptionCode() {
        return exceptionCode;
    }
}
