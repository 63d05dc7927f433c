package com.samsung.bcps.inter.db;

/**
 * Failure of the device store. The error code is one of the status codes of BCPSDeviceDBService.
 */
public class BCPSDeviceDBException extends Exception {

    private static final long serialVersionUID = 1L;

    private int errorCode;

    public BCPSDeviceDBException(int errorCode) {
        super("BCPSDeviceDB error code : " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
