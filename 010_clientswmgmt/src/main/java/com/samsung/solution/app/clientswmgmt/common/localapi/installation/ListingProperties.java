/*
 * Mutable holder for one listing request. It carries the domain and group to list, the page to
 * fetch, the sort column and direction, and a search string. No setter checks or normalises its
 * input, so any defaults or limits depend on the code that reads these values.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * Paging, order, search and group selection of a file listing request.
 */
public class ListingProperties {

    /**
     * Primitive longs, so domain and group ids read as 0 until set.
     */
    private long managedDomainId;
    private long selectedGroupId;
    /**
     * Page number and size are unchecked ints; zero or negative values are stored as given.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Column name is a free string; nothing here matches it against a known set of columns.
     */
    private String orderColumn;
    private boolean ascending;
    private String search;

    public long getManagedDomainId() {
        return this.managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public long getSelectedGroupId() {
        return this.selectedGroupId;
    }

    public void setSelectedGroupId(long selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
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

    public String getOrderColumn() {
        return this.orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    /**
     * Getter uses the get prefix, not is, so it must be called as getAscending; the value is false
     * until set.
     */
    public boolean getAscending() {
        return this.ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

}
