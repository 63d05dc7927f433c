/*
 * Carries the options of one firmware repository export: where the page starts, how many rows it
 * holds, the sort column and direction, a search text and the columns to include. It is a plain
 * bean with no checks. The two int fields default to 0 and the other fields default to null until
 * set.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command;

import java.util.List;

/**
 * Sort, search, paging and column parameters of a firmware repository export.
 */
public class DataRetrieveParameters {

    private int start;
    private int limit;
    private String sort;
    private String dir;
    private String search;
    /**
     * The list reference is kept as given rather than copied, so later changes to the caller's
     * list show up here.
     */
    private List<String> columns;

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

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public List<String> getColumns() {
        return this.columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

}
