package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of DTOs with the total number of rows of the whole listing.
 */
public class DtoListWithTotal<T> {

    private List<T> dtoList = new ArrayList<T>();
    private long total;

    public List<T> getDtoList() {
        return this.dtoList;
    }

    public void setDtoList(List<T> dtoList) {
        this.dtoList = dtoList;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

}
