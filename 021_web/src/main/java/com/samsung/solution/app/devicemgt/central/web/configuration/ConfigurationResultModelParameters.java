/*
 * Carries every input for one page of configuration results as plain settable properties, with no
 * checks and no defaults beyond Java's own.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.Collection;

/**
 * Paging, sorting and filters of the configuration result list of a schedule or task.
 */
public class ConfigurationResultModelParameters {

    /**
     * Boxed, so it can be null, unlike taskTrackId, which reads as 0 when unset.
     */
    private Long scheduleId;
    private long taskTrackId;
    /**
     * Both paging values default to 0 when not set.
     */
    private int start;
    private int pageSize;
    private String sortFieldName;
    /**
     * Defaults to false when not set.
     */
    private boolean sortFieldDescending;
    /**
     * Both filters are free text and may be null; nothing here checks them.
     */
    private String searchFilter;
    private String statusFilter;
    /**
     * Kept as the caller's collection, not a copy, so later changes to it show through getColumns.
     */
    private Collection<String> columns;

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTaskTrackId() {
        return taskTrackId;
    }

    public void setTaskTrackId(long taskTrackId) {
        this.taskTrackId = taskTrackId;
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

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }
}
