package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import java.util.List;

/**
 * One page of rows for a firmware management grid, with the total row count.
 */
public class UiComptibleListReply<T> {

    private List<T> data;
    private int count;

    public List<T> getData() {
        return this.data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
