/*
 * Holds the paging, group, search, filter and sort options of a list request as a mutable bean
 * with one getter and setter per field. The six-argument constructor fills all but search and
 * subgroup display, which keep their defaults of null and false.
 */
package com.samsung.solution.app.devicemgt.central.web.widget.model;

public class ListSettings {
    private int limit;
    private int start;
    private long groupId;
    private String search;
    private boolean showDevicesFromSubgroups;
    private String sortFieldName;
    private boolean sortFieldDescending;
    private String filter;

    /**
     * Leaves every field at its Java default: zero limit, start and group id, null strings and
     * false flags.
     */
    public ListSettings() {
    }

    /**
     * Stores pageSize in limit and pageNumber in start exactly as passed, with no page-to-offset
     * conversion; for example, pageSize 20 and pageNumber 3 give limit 20 and start 3.
     */
    public ListSettings(int pageSize, int pageNumber, long deviceGroupId, String deviceFilter, String sortFieldName, boolean sortFieldDescending) {
        this.limit = pageSize;
        this.start = pageNumber;
        this.groupId = deviceGroupId;
        this.filter = deviceFilter;
        setSortFieldName(sortFieldName);
        setSortFieldDescending(sortFieldDescending);
    }


    public int getLimit() {
        return limit;
    }

    public void setLimit(int pageSize) {
        this.limit = pageSize;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int pageNumber) {
        this.start = pageNumber;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long deviceGroupId) {
        this.groupId = deviceGroupId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    /**
     * Writes the same field that the constructor's deviceFilter argument fills, so a later call
     * replaces that value.
     */
    public void setFilter(String deviceFilter) {
        this.filter = deviceFilter;
    }

    public String getFilter() {
        return filter;
    }


}
