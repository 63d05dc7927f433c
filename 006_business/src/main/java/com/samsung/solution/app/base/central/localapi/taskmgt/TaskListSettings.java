package com.samsung.solution.app.base.central.localapi.taskmgt;

/**
 * Paging, sorting and filter settings of a task list.
 */
public class TaskListSettings {
    private String search;
    private String applicationIdFilter;
    private String taskNameFilter;
    private String taskStateFilter;
    private String orderColumn;
    private Boolean ascending;
    private int pageSize;
    private int pageNumber;
    private Long managedDomainResourceId;

    /** For BlazeDS, which builds the client's settings with this and the setters. */
    public TaskListSettings() {
    }

    public TaskListSettings(int pageSize, int pageNumber) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getApplicationIdFilter() {
        return applicationIdFilter;
    }

    public void setApplicationIdFilter(String applicationIdFilter) {
        this.applicationIdFilter = applicationIdFilter;
    }

    public String getTaskNameFilter() {
        return taskNameFilter;
    }

    public void setTaskNameFilter(String taskNameFilter) {
        this.taskNameFilter = taskNameFilter;
    }

    public String getTaskStateFilter() {
        return taskStateFilter;
    }

    public void setTaskStateFilter(String taskStateFilter) {
        this.taskStateFilter = taskStateFilter;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public Boolean getAscending() {
        return ascending;
    }

    public void setAscending(Boolean ascending) {
        this.ascending = ascending;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
