/*
 * Carries a grid query for the firmware management lists: paging through start and limit, sort
 * column and direction, and filter and search texts. An optional resource id scopes the query to
 * one item. It is a plain bean with no checks; the ints default to 0 and the other fields default
 * to null.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

/**
 * Paging, sort, filter and search request of a firmware management grid.
 */
public class StoreRequest {

    /**
     * Declared as a Long so that null can mean the query is not scoped to one resource.
     */
    private Long resourceId;
    /**
     * The first row of the page and the maximum number of rows. Both are ints that default to 0,
     * so an unset request asks for a page starting at 0 with a limit of 0.
     */
    private int start;
    private int limit;
    private String sort;
    /**
     * The direction is kept as free text; any value the receiving manager accepts may be passed.
     */
    private String dir;
    private String filter;
    private String search;

    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return this.dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

}
