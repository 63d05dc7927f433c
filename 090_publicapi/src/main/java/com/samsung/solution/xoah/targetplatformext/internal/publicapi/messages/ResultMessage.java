package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Result of an action done by a site on a device; the id is the id of the action.
 */
public class ResultMessage extends AbstractMessage {

    private StatusCodes code;
    private String errorCode;

    public StatusCodes getCode() {
        return code;
    }

    public void setCode(StatusCodes code) {
        this.code = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", code: ");
        buffer.append(code);
        buffer.append(", errorCode: ");
        buffer.append(errorCode);
        return buffer.toString();
    }
}
