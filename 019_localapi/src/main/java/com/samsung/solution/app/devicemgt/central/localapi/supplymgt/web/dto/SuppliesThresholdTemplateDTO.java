/*
 * Carries a threshold template between the supply screens and the server as a plain bean. Dates
 * are plain strings and each threshold row is an untyped map, so the date format and the keys and
 * value types in each map are fixed by the code that builds or reads the bean, not here.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto;

import java.util.List;
import java.util.Map;

/**
 * A threshold template as the supply screens show and edit it: one threshold row per level
 * (warning, low, empty) keyed by supply.
 */
public class SuppliesThresholdTemplateDTO {

    private Long resourceId;
    private String templateName;
    private String templateDesc;
    private String createDate;
    private String modifyDate;
    /**
     * Boxed, so an absent flag stays null rather than false.
     */
    private Boolean defaultTemplate;
    /**
     * A null list and an empty one are both stored as given; the bean neither tells them apart nor
     * checks the rows.
     */
    private List<Map<String, Object>> thresholdElement;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public Boolean getDefaultTemplate() {
        return defaultTemplate;
    }

    public void setDefaultTemplate(Boolean defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }

    public List<Map<String, Object>> getThresholdElement() {
        return thresholdElement;
    }

    public void setThresholdElement(List<Map<String, Object>> thresholdElement) {
        this.thresholdElement = thresholdElement;
    }
}
