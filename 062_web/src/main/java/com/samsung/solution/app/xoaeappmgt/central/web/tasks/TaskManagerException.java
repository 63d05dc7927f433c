/*
 * Carries a message code for user-facing text together with a TaskManagerExceptionCode naming the
 * kind of failure. Two of the kinds report tasks that are not yet completed, for a single task or
 * for those a schedule created. They are still thrown as this exception, so callers must check the
 * kind to tell a warning from an error.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.tasks;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for the task manager: a message code plus the kind of failure.
 */
public class TaskManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 56437508254028776L;

    /**
     * Enumerates all exception codes of this exception.
     */
    public enum TaskManagerExceptionCode {
        DuplicateEntry("Duplicate entry"),
        InvalidParameter("Invalid parameter"),
        InvalidState("Invalid state"),
        ScheduleTaskUncompletedWarning("There are incomplete tasks created by this schedule."),
        TaskUncompletedWarning("Task is not completed"),
        UnexpectedError("Unexpected error occured"),
        Unknown("Unknown exception occured");

        private String errorCodeDescription;
        /**
         * The description is fixed per constant at declaration and is kept apart from the message
         * code's text.
         */
        TaskManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private TaskManagerExceptionCode taskManagerExceptionCode;

    /**
     * Hands the message and the message code to the base class and stores the kind without
     * checking it.
     */
    public TaskManagerException(IMessageCode messageCode_p, TaskManagerExceptionCode code_p, String message_p) {
        super(message_p, messageCode_p);
        this.taskManagerExceptionCode = code_p;
    }

    /**
     * Variant that also keeps the underlying failure as the cause, so its stack trace is
     * preserved.
     */
    public TaskManagerException(IMessageCode messageCode_p, TaskManagerExceptionCode code_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.taskManagerExceptionCode = code_p;
    }

    public TaskManagerExceptionCode getTaskManagerExceptionCode() {
        return this.taskManagerExceptionCode;
    }
}
