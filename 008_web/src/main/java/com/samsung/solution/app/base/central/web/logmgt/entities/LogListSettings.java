/*
 * Holds a log list request: page number and size, search text, filter, managed domain, and order
 * column and direction, all exposed through getters only.
 */
package com.samsung.solution.app.base.central.web.logmgt.entities;

public class LogListSettings {
    private int pageNumber;
    private int pageSize;
    private String search;
    private String filter;
    /**
     * A Long, so it can be null when no domain is given, unlike the primitive fields, which
     * default to 0 or false.
     */
    private Long managedDomainResourceId;
    private String orderColumn;
    private boolean ascending;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearch() {
        return search;
    }

    public String getFilter() {
        return filter;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean getAscending() {
        return ascending;
    }
}
