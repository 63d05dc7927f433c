package com.samsung.solution.app.base.central.localapi.rbta;

public class RuleListParam {
    private Long managedDomain;
    private String foreignResourceClassName;
    private String resourceClassName;
    private String search;
    private int start;
    private int limit;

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
}
