/*
 * Holds the query settings for one page of data collection results as mutable fields set one at a
 * time; the class checks none of them, so a negative start or limit or an unknown sort field is
 * kept as given.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

/**
 * Paging and sorting of the data collection results of a schedule.
 */
public class DataCollectionResultFilter {

    /**
     * Null until set, since it is a boxed Long, unlike the int and boolean fields, which start at
     * 0 and false.
     */
    private Long scheduleId;
    private int start;
    private int limit;
    private String sortFieldName;
    /**
     * False by default, so a filter whose direction was never set asks for ascending order.
     */
    private boolean sortFieldDescending;

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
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
}
