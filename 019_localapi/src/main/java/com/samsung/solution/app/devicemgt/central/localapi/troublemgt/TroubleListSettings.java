/*
 * Carries the list query options as a plain bean that callers fill field by field. It applies no
 * defaults, so any option not set stays null. Paging uses start and limit, ordering uses sort and
 * dir, and search and the two flags narrow what is listed.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

/**
 * Paging, sorting and search of a trouble or e-mail template list; the two e-mail template flags
 * filter templates by name and caption.
 */
public class TroubleListSettings {

    /**
     * Both ids are stored as given; this class does not require either one.
     */
    private Long deviceId;
    private Long managedDomainId;
    /**
     * Boxed, so an unset offset or page size is null, not 0; no range or sign is checked here.
     */
    private Integer start;
    private Integer limit;
    /**
     * Both ordering fields are free strings stored without any check.
     */
    private String sort;
    private String dir;
    private String search;
    private String emailTemplateFlag1;
    private String emailTemplateFlag2;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getEmailTemplateFlag1() {
        return emailTemplateFlag1;
    }

    public void setEmailTemplateFlag1(String emailTemplateFlag1) {
        this.emailTemplateFlag1 = emailTemplateFlag1;
    }

    public String getEmailTemplateFlag2() {
        return emailTemplateFlag2;
    }

    public void setEmailTemplateFlag2(String emailTemplateFlag2) {
        this.emailTemplateFlag2 = emailTemplateFlag2;
    }
}
