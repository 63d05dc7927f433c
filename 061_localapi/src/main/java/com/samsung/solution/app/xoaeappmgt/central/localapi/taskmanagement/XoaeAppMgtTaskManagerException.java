package com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception definition for XoaeAppMgtTaskManager. 
 */
public class XoaeAppMgtTaskManagerException extends AbstractBaseException {
    private static final long serialVersionUID = -9179877070468241523L;

    /**
     * Enumerates all exception codes of this exception. 
     */
    public enum XoaeAppMgtTaskManagerExceptionCode {
        /**
         * The two warning codes report unfinished work rather than errors; UnexpectedError covers
         * every other failure.
         */
        ScheduleTaskUncompletedWarning("There are incomplete tasks created by this schedule."),
        TaskUncompletedWarning("Task is not completed"),
        UnexpectedError("Unexpected error occured");
        private String errorCodeDescription;
        XoaeAppMgtTaskManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }
    /**
     * Set only by the constructors and never changed afterwards.
     */
    private XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode;

    /**
     * XoaeAppMgtTaskManagerException constructor 
     * (optional constructor for basic use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p
     */
    public XoaeAppMgtTaskManagerException(IMessageCode messageCode_p, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p) {
        // Each constructor passes the message code to the superclass and stores the task-manager
        // code here.
        super(messageCode_p);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode_p;
    }

    /**
     * XoaeAppMgtTaskManagerException constructor 
     * (optional constructor for detail use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p
     * @param String message_p
     */
    public XoaeAppMgtTaskManagerException(IMessageCode messageCode_p, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p, String message_p) {
        // The superclass takes the message before the message code, the reverse of this
        // constructor's parameter order.
        super(message_p, messageCode_p);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode_p;
    }

    /**
     * XoaeAppMgtTaskManagerException constructor 
     * (optional constructor for detail use of AbstractBaseException).
     * @param IMessageCode messageCode_p
     * @param XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p
     * @param String message_p
     * @param Throwable cause_p
     */
    public XoaeAppMgtTaskManagerException(IMessageCode messageCode_p, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p, String message_p,
            Throwable cause_p) {
        // Superclass order is message, cause, message code.
        super(message_p, cause_p, messageCode_p);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode_p;
    }
    
    /**
     * XoaeAppMgtTaskManagerException constructor
     * (optional constructor for detail use of AbstractBaseException).
     * @param messageCode_p
     * @param xoaeAppMgtTaskManagerExceptionCode_p
     * @param cause_p
     */
    public XoaeAppMgtTaskManagerException(IMessageCode messageCode_p, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode_p, Throwable cause_p) {
        // No message variant: the superclass receives the cause and the message code.
        super(cause_p, messageCode_p);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode_p;
    }

    /**
     * XoaeAppMgtTaskManagerExceptionCode getter
     * @return XoaeAppMgtTaskManagerExceptionCode
     */
    public XoaeAppMgtTaskManagerExceptionCode getXoaeAppMgtTaskManagerExceptionCode() {
        // May be null if a caller passed null at construction.
        return this.xoaeAppMgtTaskManagerExceptionCode;
    }
}
