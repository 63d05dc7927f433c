package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis;

import java.io.Serializable;
import java.util.List;

/**
 * One page of analysis data: the rows of the page, the total number of rows, the page number and
 * the page size.
 */
public class ListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<?> data;

    private long total;

    private int page;

    private int pageSize;

    /**
     * @param data rows of the page
     * @param total number of rows of all pages
     * @param page number of the page, from 0
     * @param pageSize rows per page
     */
    public static ListDTO newInstance(List<?> data, long total, int page, int pageSize) {
        ListDTO result = new ListDTO();
        result.data = data;
        result.total = total;
        result.page = page;
        result.pageSize = pageSize;
        return result;
    }

    public List<?> getData() {
        return data;
    }

    public long getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
