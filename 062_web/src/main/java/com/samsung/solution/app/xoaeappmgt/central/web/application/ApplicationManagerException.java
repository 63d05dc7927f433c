/*
 * Carries a message code for user-facing text together with an ApplicationManagerCode naming the
 * step that failed. Most codes name a failure while copying task data, and one names a failed
 * scheduling. Callers pick a code, build the exception with or without a cause, and handlers
 * branch on getApplicationManagerCode.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.application;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for the application manager: a message code plus the kind of failure.
 */
public class ApplicationManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 745022013690876015L;

    /**
     * Enumerates all exception codes of this exception.
     */
    public enum ApplicationManagerCode {
        TaskScheduleError("Task could not be scheduled"),
        SecurityException("Security error while copying task data"),
        IllegalArgument("Illegal argument while copying task data"),
        IllegalAccess("Illegal access while copying task data"),
        InvocationTargetException("Invocation error while copying task data"),
        InstantioationException("Instantiation error while copying task data");

        private String errorCodeDescription;
        /**
         * Each constant fixes its description at declaration, and that text is kept apart from the
         * message code's text.
         */
        ApplicationManagerCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private ApplicationManagerCode applicationManagerCode;

    /**
     * Passes the message and the message code to the base class and keeps the kind; the kind is
     * not checked, so a null code is stored as given.
     */
    public ApplicationManagerException(IMessageCode messageCode_p, ApplicationManagerCode code_p, String message_p) {
        super(message_p, messageCode_p);
        this.applicationManagerCode = code_p;
    }

    /**
     * Same as the constructor above, but the underlying throwable is kept as the cause so that its
     * stack trace stays attached.
     */
    public ApplicationManagerException(IMessageCode messageCode_p, ApplicationManagerCode code_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.applicationManagerCode = code_p;
    }

    public ApplicationManagerCode getApplicationManagerCode() {
        return this.applicationManagerCode;
    }
}
