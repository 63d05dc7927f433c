/*
 * Carries settings with defaults of 7 new-status days, 60 for the per-minute counter increase, 14
 * disconnect days and troubles excluded, plus an optional managed-domain id. Nothing here checks
 * ranges, so any value, including null for the Integer fields, is kept as set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

public class DeviceStatusSettings {

    private Integer newStatusDays = 7;
    private Integer nonsuspiciousCounterIncreaseByMinute = 60;
    private Integer nonsuspiciousDisconnectDays = 14;
    /**
     * Primitive, so unlike the Integer settings it cannot be null.
     */
    private boolean includeTroubles = false;

    /**
     * Null on a new instance; only setManagedDomainResourceId assigns it.
     */
    private Long managedDomainResourceId;

    public DeviceStatusSettings() {
    }

    public boolean isIncludeTroubles() {
        return includeTroubles;
    }

    public void setIncludeTroubles(boolean includeTroubles) {
        this.includeTroubles = includeTroubles;
    }

    public Integer getNewStatusDays() {
        return newStatusDays;
    }

    public void setNewStatusDays(Integer newStatusDays) {
        this.newStatusDays = newStatusDays;
    }

    public Integer getNonsuspiciousCounterIncreaseByMinute() {
        return nonsuspiciousCounterIncreaseByMinute;
    }

    public void setNonsuspiciousCounterIncreaseByMinute(Integer nonsuspiciousCounterIncreaseByDay) {
        this.nonsuspiciousCounterIncreaseByMinute = nonsuspiciousCounterIncreaseByDay;
    }

    public Integer getNonsuspiciousDisconnectDays() {
        return nonsuspiciousDisconnectDays;
    }

    public void setNonsuspiciousDisconnectDays(Integer nonsuspiciousDisconnectDays) {
        this.nonsuspiciousDisconnectDays = nonsuspiciousDisconnectDays;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
