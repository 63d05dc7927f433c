/*
 * Twitter notification template holding a tweet flag, name, id, managed domain and a used flag.
 * Only used has a setter, and the id is a Long while TwitterNotificationDmUserDTO refers to it
 * with a primitive long.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public class TwitterNotificationTemplateDTO {
    private boolean tweet;
    private String templateName;
    private Long id;
    private boolean used;
    private Long managedDomainResourceId;

    public boolean isTweet() {
        return tweet;
    }

    public String getTemplateName() {
        return templateName;
    }

    public Long getId() {
        return id;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }
}
