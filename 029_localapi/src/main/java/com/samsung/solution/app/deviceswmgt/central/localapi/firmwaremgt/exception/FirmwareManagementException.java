package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception pairing a framework message code with a firmware management error code so callers can
 * branch on the enum.
 */
public class FirmwareManagementException extends AbstractBaseException {

    private static final long serialVersionUID = -1L;
    
    /** Custom error code like DeviceManagementError, InvalidTaskName etc. */
    private FirmwareManagementCode firmwareManagementCode; // NO_CPD:ENCAPSULATION_CLASS
    
    /**
     * Error codes with a fixed human readable description; the constant names are part of the API,
     * so renaming one breaks callers that match on it.
     */
    public enum FirmwareManagementCode {
        
        DeviceManagementError("Device Management has an internal error."),
        
        FirmwareFileDeleteError("Failed deleting files on the file repository"),
        
        FirmwareFileUpdateError("Failed updating files on the file repository"),
        
        InvalidTaskName("Invalid Task Name"),
        
        HistoryDBAccessError("Firmware History DB Access Error"),
        
        RepositoryAccessError("Firmware Repository Access Error"),

        /** Task can't be started */
        FirmwareStartTaskError("Firmware Management task cannot be started."),
        
        /**
         * Used when a requested schedule time is not later than the current time.
         */
        FirmwareWizardScheduleTime("The schedule time must be greater than the current time."),

        /** Task is running */
        FirmwareTaskRunningState("The state of the firmware management task is running."),
        
        FirmwareTaskDeleteError("The firmware management task cannot be deleted."),
        
        FirmwareTaskAccessError("Firmware Management Task Access Error"),
        
        /**
         * Failed adding files on the file repository
         */
        FirmwareFileAddError("Failed adding files on the file repository"),
        
        /** Unknown exception occured */
        Unknown("Unknown exception occured");
        
        private String errorCodeDescription;
        
        /**
         * Each constant must supply its description; there is no default text.
         */
        FirmwareManagementCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }
        
        /**
         * Gets the error code description.
         * @return Returns the error code description
         */
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    /**
     * Initializes the firmware management exception with the specified errorcode.
     * @param messageCode_p - the exception messageID
     * @param firmwareManagementCode_p - the error code
     */
    public FirmwareManagementException(IMessageCode messageCode_p, FirmwareManagementCode firmwareManagementCode_p) {
        // Only the message code reaches the base class; no message text or cause is attached.
        super(messageCode_p);
        // Stored as given; a null code makes getFirmwareManagementCode return null.
        this.firmwareManagementCode = firmwareManagementCode_p;
    }

    /**
     * Initializes the firmware management exception with the specified errorcode and message
     * @param messageCode_p - the exception messageID
     * @param firmwareManagementCode_p - the error code
     * @param message_p - the exception message
     */
    public FirmwareManagementException(IMessageCode messageCode_p, FirmwareManagementCode firmwareManagementCode_p,
            String message_p) {
        // The base constructor takes the message before the message code, the reverse of this
        // constructor's parameter order.
        super(message_p, messageCode_p);
        this.firmwareManagementCode = firmwareManagementCode_p;
    }

    /**
     * Initializes the firmware management exception with the specified errorcode, message and cause
     * @param messageCode_p - the exception messageID
     * @param firmwareManagementCode_p - the error code
     * @param message_p - the exception message
     * @param cause_p - the exception's cause
     */
    public FirmwareManagementException(IMessageCode messageCode_p, FirmwareManagementCode firmwareManagementCode_p,
            String message_p, Throwable cause_p) {
        // Message, cause and message code are all passed on, so the cause stays in the stack
        // trace.
        super(message_p, cause_p, messageCode_p);
        this.firmwareManagementCode = firmwareManagementCode_p;
    }

    /**
     * Initializes the firmware management exception with the specified errorcode and cause
     * @param messageCode_p - the exception messageID
     * @param firmwareManagementCode_p - the error code
     * @param cause_p - the exception's cause
     */
    public FirmwareManagementException(IMessageCode messageCode_p, FirmwareManagementCode firmwareManagementCode_p, Throwable cause_p) {
        // Only the cause and message code are passed on; any message text comes from the base
        // class.
        super(cause_p, messageCode_p);
        this.firmwareManagementCode = firmwareManagementCode_p;
    }

    /**
     * Gets the firmware management code
     * 
     * @return the firmware management code
     */
    public FirmwareManagementCode getFirmwareManagementCode() {
        return firmwareManagementCode;
    }
    
}
