/*
 * Outcome of IEMAILNotificationServiceConfiguration.testSettings: a success flag, false until set,
 * and a message text that stays null unless set.
 */
package com.samsung.solution.app.base.central.localapi.notification.email;

public class EMAILNotificationTestResult {
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
