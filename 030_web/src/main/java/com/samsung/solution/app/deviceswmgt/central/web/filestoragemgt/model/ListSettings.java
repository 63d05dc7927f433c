/*
 * Carries nine mutable list parameters with pass-through accessors. Unset fields keep Java
 * defaults: null for the objects and the column list, false for ascending, and 0 for the page
 * fields.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.List;

/**
 * Filter, search, sort, paging and column parameters of the file storage file and history lists.
 */
public class ListSettings {

    /**
     * Boxed, so null is kept apart from every real resource id.
     */
    private Long resourceId;
    private String filter;
    /**
     * A String, not a boolean, so any text is accepted here; no values are checked.
     */
    private String permanent;
    private String search;
    private String orderColumn;
    /**
     * Defaults to false. Its getter is getAscending rather than isAscending, and bean mappers
     * still see a property named ascending.
     */
    private boolean ascending;
    /**
     * pageNumber and pageSize are plain ints with no range check, so 0 or negative values pass
     * through unchanged.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Kept by reference and null when never set, so a caller that changes the list it passed in
     * also changes these settings.
     */
    private List<String> columns;

    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getPermanent() {
        return this.permanent;
    }

    public void setPermanent(String permanent) {
        this.permanent = permanent;
    }

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getOrderColumn() {
        return this.orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public boolean getAscending() {
        return this.ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getColumns() {
        return this.columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

}
