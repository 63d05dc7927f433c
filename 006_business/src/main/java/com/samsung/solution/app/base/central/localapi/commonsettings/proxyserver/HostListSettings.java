/*
 * Sort options for listing non-proxy entries: order column and direction. The class has no
 * setters, and both boxed fields read null when unset.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

public class HostListSettings {
    private String orderColumn;
    private Boolean ascending;

    public String getOrderColumn() {
        return orderColumn;
    }

    public Boolean getAscending() {
        return ascending;
    }
}
