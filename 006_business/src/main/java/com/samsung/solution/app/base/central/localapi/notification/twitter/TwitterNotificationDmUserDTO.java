/*
 * One direct-message recipient: templateId ties it to a template and twitterUserId names the
 * recipient. templateId is a primitive long that reads 0 until set, whereas the template's own id
 * is a Long.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public class TwitterNotificationDmUserDTO {
    private long templateId;
    private String twitterUserId;

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTwitterUserId() {
        return twitterUserId;
    }

    public void setTwitterUserId(String twitterUserId) {
        this.twitterUserId = twitterUserId;
    }
}
