/*
 * Holds the request for an export of the device agent history. It names the task, a search filter,
 * the sort field and direction, the start and page size, and the columns to include. It has the
 * same fields as DeviceAgentHistoryModParams plus the column list, and it makes no checks of its
 * own.
 */
package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

import java.util.List;

/**
 * Task, search, sort, paging and column parameters of the device agent history export.
 */
public class DeviceAgentHistoryListSettings {

    /**
     * This is a primitive long, so an id that is never set reads as 0.
     */
    private long taskTrackId;
    private String searchFilter;
    private String sortFieldName;
    /**
     * The default is false, which leaves the descending flag off.
     */
    private boolean sortFieldDescending;
    /**
     * start and pageSize are ints that default to 0, and no range check is made here.
     */
    private int start;
    private int pageSize;
    /**
     * The column names keep the order of the list given, and the field is null until it is set.
     */
    private List<String> columns;

    public long getTaskTrackId() {
        return this.taskTrackId;
    }

    public void setTaskTrackId(long taskTrackId) {
        this.taskTrackId = taskTrackId;
    }

    public String getSearchFilter() {
        return this.searchFilter;
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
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

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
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
