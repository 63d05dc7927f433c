package net.obsalio.solutionplatform.listing;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a listing together with the total number of rows the whole listing holds.
 */
public class ListWithTotal<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<T> list;

    private final long total;

    public ListWithTotal(List<T> list, long total)
    {
        this.list = list;
        this.total = total;
    }

    public List<T> getList()
    {
        return list;
    }

    public long getTotal()
    {
        return total;
    }
}
