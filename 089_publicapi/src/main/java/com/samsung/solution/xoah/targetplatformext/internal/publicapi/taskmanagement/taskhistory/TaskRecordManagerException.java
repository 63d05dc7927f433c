package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

/**
 * Thrown by a task record manager; the code tells what went wrong.
 */
public class TaskRecordManagerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Reasons of a task record manager failure.
     */
    public enum TaskRecordManagerExceptionCode {
        /** no record exists for the task */
        NoTaskRecord,
        /** the storage failed; the operation cannot continue */
        NoncontinuableError
    }

    private final TaskRecordManagerExceptionCode code;

    public TaskRecordManagerException(TaskRecordManagerExceptionCode code, String message) {
        super(message);
        this.code = code;
    }

    public TaskRecordManagerException(TaskRecordManagerExceptionCode code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public TaskRecordManagerExceptionCode getCode() {
        return code;
    }
}
