package com.samsung.dpd.sopapi.device;

/**
 * Outcome of setting one attribute (or one field of a bean or table attribute) on the device.
 */
public class SetOperationResult {
    private String name;
    private boolean success;
    private int errorCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * SNMP error status of the set operation, or -1 when the device gave no answer.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
