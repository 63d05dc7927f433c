/*
 * Carries one notification e-mail template between the template screen and the server: its id, the
 * managed domain it belongs to, its name, subject and message text, and the class names of the
 * resource and foreign resource it applies to.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

/**
 * An e-mail template of trouble notifications as the template screen edits it.
 */
public class EmailTemplateDTO {

    private Long id;
    /**
     * Links the template to a managed domain by resource id only; no domain object is held.
     */
    private Long managedDomainResourceId;
    private String templateName;
    private String subject;
    private String message;
    /**
     * Both class names are plain text; nothing here checks that they name loadable classes.
     */
    private String resourceClassName;
    private String foreignResourceClassName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }
}
