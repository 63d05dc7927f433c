/*
 * Dashboard settings of one user: userId with a setter, and a Long id with no setter, which no
 * code here assigns.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

public class DashboardSettingsDto {
    private String userId;
    private Long id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }
}
