/*
 * Carries every choice of one request for discovery results: which discovery run and domain, which
 * page, how to sort and filter, which result ids to take or drop, and which columns to return. It
 * is a plain set of mutable fields with getters and setters that checks nothing, so an unset field
 * keeps its Java default: 0 for the ints and the long, false for the sort direction, and null for
 * the rest.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.util.Collection;

/**
 * Paging, sorting and filters of the discovery result list, and the results picked or left out.
 */
public class DiscoveryResultModelParameters {

    /**
     * A primitive long, so it cannot be left unset; a value never given reads as 0.
     */
    private long discoveryTaskTrackId;
    private String siteManagerId;
    /**
     * Boxed, so null can stand for no domain given, unlike the primitive discoveryTaskTrackId.
     */
    private Long managedDomainResourceId;
    /**
     * start is the offset of the first result and pageSize the number wanted; neither is
     * range-checked here, so a negative value is kept as given.
     */
    private int start;
    private int pageSize;
    private String sortFieldName;
    private boolean sortFieldDescending;
    private String searchFilter;
    private String statusFilter;
    /**
     * Result ids given as strings; both lists stay null until set, which differs from an empty
     * list.
     */
    private Collection<String> includeResultIds;
    private Collection<String> excludeResultIds;
    /**
     * Ids of the columns to return; null until set.
     */
    private Collection<String> columns;

    public long getDiscoveryTaskTrackId() {
        return discoveryTaskTrackId;
    }

    public void setDiscoveryTaskTrackId(long discoveryTaskTrackId) {
        this.discoveryTaskTrackId = discoveryTaskTrackId;
    }

    public String getSiteManagerId() {
        return siteManagerId;
    }

    public void setSiteManagerId(String siteManagerId) {
        this.siteManagerId = siteManagerId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
    }

    public String getStatusFilter() {
        return statusFilter;
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public Collection<String> getIncludeResultIds() {
        return includeResultIds;
    }

    public void setIncludeResultIds(Collection<String> includeResultIds) {
        this.includeResultIds = includeResultIds;
    }

    public Collection<String> getExcludeResultIds() {
        return excludeResultIds;
    }

    public void setExcludeResultIds(Collection<String> excludeResultIds) {
        this.excludeResultIds = excludeResultIds;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }
}
