/*
 * Pairs one page of items with the total count of all items, so the total can exceed the page's
 * size, for example a total of 250 with 50 items in the list.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list and the count of all its items.
 */
public class ListInfo<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so getList returns null only after setList(null).
     */
    private List<T> list = new ArrayList<T>();

    private long totalCount;

    public List<T> getList()
    {
        return list;
    }

    public void setList(List<T> list)
    {
        this.list = list;
    }

    public long getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(long totalCount)
    {
        this.totalCount = totalCount;
    }
}
