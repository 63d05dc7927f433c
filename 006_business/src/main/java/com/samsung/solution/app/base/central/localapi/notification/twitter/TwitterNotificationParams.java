/*
 * Read-only template id, locale and message for a notification; the class itself never assigns
 * them, so unset fields read null.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public class TwitterNotificationParams {
    private Long templateId;
    private String locale;
    private String message;

    public Long getTemplateId() {
        return templateId;
    }

    public String getLocale() {
        return locale;
    }

    public String getMessage() {
        return message;
    }
}
