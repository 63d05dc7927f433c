package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

/**
 * Thrown by a historical task activity; the code tells what went wrong.
 */
public class HistoricalTaskActivityException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Reasons of a task activity failure.
     */
    public enum HistoricalTaskActivityExceptionCode {
        /** the action record manager failed */
        ActionRecordManagerException
    }

    private final HistoricalTaskActivityExceptionCode code;

    public HistoricalTaskActivityException(HistoricalTaskActivityExceptionCode code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public HistoricalTaskActivityExceptionCode getCode() {
        return code;
    }
}
