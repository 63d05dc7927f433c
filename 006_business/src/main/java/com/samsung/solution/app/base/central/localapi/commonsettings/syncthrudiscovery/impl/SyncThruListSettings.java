/*
 * Mutable options for a discovery listing: a first-search flag, sort column and direction, and a
 * version. Both booleans default to false, so an unset instance is not a first search and reads
 * ascending as false.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl;

public class SyncThruListSettings {
    private boolean firstSearch;
    private String orderColumn;
    private boolean ascending;
    /**
     * Unlike the two booleans, null when unset.
     */
    private String version;

    public boolean isFirstSearch() {
        return firstSearch;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    public String getVersion() {
        return version;
    }

    public void setFirstSearch(boolean firstSearch) {
        this.firstSearch = firstSearch;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
