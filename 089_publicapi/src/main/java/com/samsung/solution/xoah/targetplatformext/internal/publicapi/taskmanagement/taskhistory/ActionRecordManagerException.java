package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

/**
 * Thrown by an action record manager; the code tells what went wrong.
 */
public class ActionRecordManagerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Reasons of an action record manager failure.
     */
    public enum ActionRecordManagerExceptionCode {
        /** no task record exists for the action */
        NoTaskRecord,
        /** the action record is not of the action type of its task */
        IncompatibleActionType,
        /** an update tried to change a field that cannot be changed */
        ReadonlyFieldChanged,
        /** the storage failed; the operation cannot continue */
        NoncontinuableError
    }

    private final ActionRecordManagerExceptionCode code;

    public ActionRecordManagerException(ActionRecordManagerExceptionCode code) {
        super(code.name());
        this.code = code;
    }

    public ActionRecordManagerException(ActionRecordManagerExceptionCode code, String message) {
        super(message);
        this.code = code;
    }

    public ActionRecordManagerException(ActionRecordManagerExceptionCode code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ActionRecordManagerExceptionCode getCode() {
        return code;
    }
}
