/*
 * Stores one level sample of a traced supply, built by newInstance from a reported supply, a
 * lifecycle id and a time, and exposed through property keys named like its fields. newInstance
 * fills every field except resourceId, which stays null until setResourceId is called.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * One level sample of a traced supply: its remaining percentage and the device's printed pages at
 * the update time.
 */
public class MarkerSuppliesLevelHistoryResource {

    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> LifecycleDetailsId = new PropertyImpl<Long>("lifecycleDetailsId");
    public static final IProperty<Integer> MarkerSuppliesRemaining = new PropertyImpl<Integer>("markerSuppliesRemaining");
    public static final IProperty<Long> DevicePagesPrinted = new PropertyImpl<Long>("devicePagesPrinted");
    public static final IProperty<Calendar> UpdateTime = new PropertyImpl<Calendar>("updateTime");

    private Long resourceId;
    private Long lifecycleDetailsId;
    private Integer markerSuppliesRemaining;
    private Long devicePagesPrinted;
    private Calendar updateTime;

    /**
     * A sample of the supply's current remaining percentage and printed pages for the traced
     * lifecycle.
     */
    public static MarkerSuppliesLevelHistoryResource newInstance(DeviceMarkerSupplies markerSupplies,
            Long lifecycleDetailsId, Calendar updateTime) {
        MarkerSuppliesLevelHistoryResource history = new MarkerSuppliesLevelHistoryResource();
        history.lifecycleDetailsId = lifecycleDetailsId;
        // The percentage is copied unchanged, so a negative status code or a raw level that
        // DeviceMarkerSupplies holds in that field arrives here as it is; a null markerSupplies
        // throws NullPointerException at this line.
        history.markerSuppliesRemaining = markerSupplies.getLevelAsPercent();
        // The null check is needed because calling longValue on a null Integer would throw; 1250
        // total pages become 1250L, and null stays null.
        history.devicePagesPrinted = markerSupplies.getTotalPages() == null ? null : markerSupplies.getTotalPages().longValue();
        // The Calendar is kept by reference, not copied.
        history.updateTime = updateTime;
        return history;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getLifecycleDetailsId() {
        return lifecycleDetailsId;
    }

    public void setLifecycleDetailsId(Long lifecycleDetailsId) {
        this.lifecycleDetailsId = lifecycleDetailsId;
    }

    public Integer getMarkerSuppliesRemaining() {
        return markerSuppliesRemaining;
    }

    public void setMarkerSuppliesRemaining(Integer markerSuppliesRemaining) {
        this.markerSuppliesRemaining = markerSuppliesRemaining;
    }

    public Long getDevicePagesPrinted() {
        return devicePagesPrinted;
    }

    public void setDevicePagesPrinted(Long devicePagesPrinted) {
        this.devicePagesPrinted = devicePagesPrinted;
    }

    public Calendar getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Calendar updateTime) {
        this.updateTime = updateTime;
    }
}
