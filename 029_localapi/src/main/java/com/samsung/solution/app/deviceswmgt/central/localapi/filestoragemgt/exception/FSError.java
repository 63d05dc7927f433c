/*
 * Pairs an int code with a message. The constructor sets both, and the setters can later replace
 * either, so an instance is mutable.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

/**
 * Error code and text of a failed file storage operation.
 */
public class FSError {

    private int errorCode;
    private String errorMessage;

    /**
     * Nothing is validated: a null message and any code value, including 0 or a negative number,
     * are kept as given.
     */
    public FSError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
