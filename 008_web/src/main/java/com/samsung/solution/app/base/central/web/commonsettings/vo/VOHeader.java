/*
 * Holds the status part of a response: a success flag, a method name and a message.
 */
package com.samsung.solution.app.base.central.web.commonsettings.vo;

public class VOHeader {
    private boolean isSuccess;
    private String methodName;
    private String message;

    /**
     * Named isIsSuccess after the field isSuccess, so bean tools derive the property name
     * isSuccess from it.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
