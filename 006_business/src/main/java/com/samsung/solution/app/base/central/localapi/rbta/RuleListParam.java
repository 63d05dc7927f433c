package com.samsung.solution.app.base.central.localapi.rbta;

/**
 * The rule list's filter and page, as the Flex client sends it and 008's ExportRuleList binds it from the
 * request.
 */
public class RuleListParam {
    private Long managedDomain;
    private String foreignResourceClassName;
    private String resourceClassName;
    private String search;
    private int start;
    /** Below 0: no page, every rule (the export binds no limit). */
    private int limit = -1;

    public Long getManagedDomain() {
        return managedDomain;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public String getSearch() {
        return search;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setManagedDomain(Long managedDomain) {
        this.managedDomain = managedDomain;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
