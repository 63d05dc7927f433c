/*
 * Carries the list query as eight mutable fields with pass-through accessors. Until set, the
 * fields keep Java defaults: null for the group id, filter, search and sort field, false for both
 * flags, and 0 for the page number and page size.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

/**
 * Group, filter, search, sort and paging parameters of the file storage device list.
 */
public class DeviceListSettings {

    /**
     * Boxed, so null is kept apart from every real group id.
     */
    private Long deviceGroupId;
    private boolean showDevicesFromSubgroups;
    private String deviceFilter;
    private String search;
    private String sortFieldName;
    private boolean sortFieldDescending;
    /**
     * pageNumber and pageSize are plain ints with no range check, so 0 or negative values pass
     * through unchanged. This class does not fix whether pages count from 0 or 1.
     */
    private int pageNumber;
    private int pageSize;

    public Long getDeviceGroupId() {
        return this.deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * The boolean getters use the is prefix, so bean-based mappers see the properties as
     * showDevicesFromSubgroups and sortFieldDescending.
     */
    public boolean isShowDevicesFromSubgroups() {
        return this.showDevicesFromSubgroups;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public String getDeviceFilter() {
        return this.deviceFilter;
    }

    public void setDeviceFilter(String deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSortFieldName() {
        return this.sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return this.sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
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

}
