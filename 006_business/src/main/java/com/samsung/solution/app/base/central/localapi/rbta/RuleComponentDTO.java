/*
 * Mutable bean describing one component of a rule, used as the element type of the condition and
 * action lists in RuleInfoHolder. It holds a parameter and its value, resource class names, a
 * permission, a URL, a display string, a resource type and three flags. It has no logic: each
 * setter stores its argument and the matching getter returns it as is.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

public class RuleComponentDTO {
    private String paramValue;
    private String resourceClassName;
    private String foreignResourceClassName;
    /**
     * The three boolean flags (exists, authorized, valid) default to false, so a component read
     * before their setters run reports false for each.
     */
    private boolean exists;
    private boolean authorized;
    private String permission;
    private boolean valid;
    private String url;
    private String param;
    private String displayString;
    /**
     * Reference fields, this one included, are null until set, and the getters pass null through
     * with no default.
     */
    private IResourceEventService.ResourceType resourceType;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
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

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public IResourceEventService.ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(IResourceEventService.ResourceType resourceType) {
        this.resourceType = resourceType;
    }
}
