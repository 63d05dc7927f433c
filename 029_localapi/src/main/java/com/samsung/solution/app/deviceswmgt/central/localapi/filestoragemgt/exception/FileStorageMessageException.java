package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception carrying both a framework message code and a file storage error code, so callers can
 * branch on the enum without parsing message text.
 */
public class FileStorageMessageException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;
    /** Custom error code like TaskScheduleError, TaskStartError etc. */
    private FileStorageCode fileStorageCode; // NO_CPD:ENCAPSULATION_CLASS
    
    /**
     * Error codes with a fixed human readable description; the constant names are part of the API,
     * so renaming one breaks callers that match on it.
     */
    public enum FileStorageCode {
        /** Task can't be scheduled */
        TaskScheduleError("Task cannot be scheduled"),

        /** Task can't be started */
        TaskStartError("Task cannot be started"),

        /** Class object cannot be instantiated */
        InstantioationException("Specified class object cannot be instantiated"),

        /** Invoked target method threw an exception */
        InvocationTargetException("Invocation of target method throws exception"),

        /** Access to method is illegal */
        IllegalAccess("Access to method is illegal"),

        /** Illegal argument is used */
        IllegalArgument("Illegal argument is used"),

        /** Security exception */
        SecurityException("Security exception"),

        /** Unknown exception occured */
        Unknown("Unknown exception occured");
        
        private String errorCodeDescription;
        
        /**
         * Each constant must supply its description; there is no default text.
         */
        FileStorageCode(String errorCodeDescription_p) {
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
     * Initializes the file storage exception with the specified errorcode.
     * @param messageCode_p - the exception messageID
     * @param fileStorageCode - the error code
     */
    public FileStorageMessageException(IMessageCode messageCode_p, FileStorageCode fileStorageCode) {
        // Only the message code reaches the base class; no message text or cause is attached.
        super(messageCode_p);
        // The code is stored as given and may be null; getFileStorageCode then returns null.
        this.fileStorageCode = fileStorageCode;
    }

    /**
     * Initializes the file storage exception with the specified errorcode and message
     * @param messageCode_p - the exception messageID
     * @param fileStorageCode_p - the error code
     * @param message_p - the exception message
     */
    public FileStorageMessageException(IMessageCode messageCode_p, FileStorageCode fileStorageCode_p, String message_p) {
        // The base constructor takes the message before the message code, the reverse of this
        // constructor's parameter order.
        super(message_p, messageCode_p);
        this.fileStorageCode = fileStorageCode_p;
    }

    /**
     * Initializes the file storage exception with the specified errorcode, message and cause
     * @param messageCode_p - the exception messageID
     * @param fileStorageCode_p - the error code
     * @param message_p - the exception message
     * @param cause_p - the exception's cause
     */
    public FileStorageMessageException(IMessageCode messageCode_p, FileStorageCode fileStorageCode_p, String message_p, Throwable cause_p) {
        super(message_p, cause_p, messageCode_p);
        this.fileStorageCode = fileStorageCode_p;
    }

    /**
     * Initializes the file storage exception with the specified errorcode and cause
     * @param messageCode_p - the exception messageID
     * @param fileStorageCode_p - the error code
     * @param cause_p - the exception's cause
     */
    public FileStorageMessageException(IMessageCode messageCode_p, FileStorageCode fileStorageCode_p, Throwable cause_p) {
        // Only the cause and message code are passed on; any message text comes from the base
        // class.
        super(cause_p, messageCode_p);
        this.fileStorageCode = fileStorageCode_p;
    }

    /**
     * Gets the fileStorageCode code
     * 
     * @return the fileStorageCode code
     */
    public FileStorageCode getFileStorageCode() {
        return fileStorageCode;
    }
    
}
