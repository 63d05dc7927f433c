/*
 * Pairs a user id with a boxed view mode, null when unset; IDashboardDao reads and saves view
 * modes as this type.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

public class DashboardViewModeDto {
    private String userId;
    private Integer viewMode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getViewMode() {
        return viewMode;
    }

    public void setViewMode(Integer viewMode) {
        this.viewMode = viewMode;
    }
}
