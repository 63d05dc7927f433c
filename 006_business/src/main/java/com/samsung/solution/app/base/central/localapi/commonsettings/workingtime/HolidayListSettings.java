/*
 * Mutable listing options for holidays: customer id, sort direction and order column. Unset values
 * read 0, false and null; the boolean's getter is named getAscending, not isAscending.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

public class HolidayListSettings {
    private int customerId;
    private boolean ascending;
    private String orderColumn;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public boolean getAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }
}
