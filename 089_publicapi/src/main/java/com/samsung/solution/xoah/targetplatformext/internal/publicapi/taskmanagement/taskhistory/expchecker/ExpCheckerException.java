package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

/**
 * Thrown by the expiration checker; the code tells what went wrong.
 */
public class ExpCheckerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Reasons of an expiration checker failure.
     */
    public enum ExpirationCheckerExceptionCode {
        /** the task manager failed to schedule or find the checker task */
        TaskManagerException,
        /** no listing service is available */
        NoListingService,
        /** the listing does not support a restriction used */
        UnsupportedRestriction,
        /** the listing does not support an order property used */
        UnsupportedOrderProperty
    }

    private final ExpirationCheckerExceptionCode code;

    public ExpCheckerException(ExpirationCheckerExceptionCode code) {
        super(code.name());
        this.code = code;
    }

    public ExpCheckerException(ExpirationCheckerExceptionCode code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ExpirationCheckerExceptionCode getCode() {
        return code;
    }
}
