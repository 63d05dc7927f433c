/*
 * Carries one supply's reported values as a mutable bean behind the read-only IMarkerSupplies
 * view, plus two fields outside that interface: the owning device id and the percentage level.
 * Each interface getter returns its field unchanged, and nothing is derived or validated here, so
 * whoever fills the bean must keep the raw level, capacity, percentage and status consistent.
 * MarkerSuppliesLevelHistoryResource.newInstance reads the percentage and the total pages from
 * this bean to build a level sample.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * A marker supply reported by a device, together with the device it belongs to and its level as
 * a percentage of its capacity; its status is the one supply management derives.
 */
public class DeviceMarkerSupplies implements IMarkerSupplies {

    private Long deviceId;
    /**
     * The level in percent of the maximum capacity, or the raw level when it is a negative status
     * code or the capacity is unknown.
     */
    private Integer levelAsPercent;
    /**
     * Index fields are boxed, so an entry with no index keeps null rather than 0.
     */
    private Integer prtMarkerSuppliesIndex;
    private Integer prtMarkerSuppliesMarkerIndex;
    private Integer prtMarkerSuppliesColorantIndex;
    private IMarkerSupplies.MarkerSuppliesClassEnum prtMarkerSuppliesClass;
    private IMarkerSupplies.MarkerSuppliesTypeEnum prtMarkerSuppliesType;
    private String prtMarkerSuppliesDescription;
    private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
    /**
     * Together with prtMarkerSuppliesLevel this is the base levelAsPercent is taken from; when the
     * capacity is unknown, the percentage field holds the raw level instead, as that field's rule
     * says.
     */
    private Integer prtMarkerSuppliesMaxCapacity;
    private Integer prtMarkerSuppliesLevel;
    private String prtMarkerColorantValue;
    /**
     * Set by the caller; this class does not derive it from the level, the capacity or the low
     * threshold.
     */
    private IMarkerSupplies.StatusEnum status;
    private IMarkerSupplies.RecycledEnum recycled;
    private String vendorId;
    private String supplierId;
    private String serialNumber;
    private String firstMachineSerialNumber;
    private String lastMachineSerialNumber;
    /**
     * The date fields keep the Calendar passed to the setter, and the getters return that same
     * object, so changing a returned Calendar changes this bean.
     */
    private Calendar installedDate;
    private Calendar firstUsedDate;
    private Calendar lastUsedDate;
    private Integer ratedPages;
    /**
     * Copied as a long into MarkerSuppliesLevelHistoryResource's printed-pages value when
     * non-null; null stays null there.
     */
    private Integer totalPages;
    private Integer lowPages;
    private Integer emptyPages;
    /**
     * Stored as given; nothing in this class compares it with the level or changes the status when
     * it is crossed.
     */
    private Integer lowThreshold;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Also outside the interface; MarkerSuppliesLevelHistoryResource.newInstance copies this value
     * unchanged into its remaining percentage.
     */
    public Integer getLevelAsPercent() {
        return levelAsPercent;
    }

    /**
     * Stored as given and never recomputed. By the field's rule, a level of 30 with a capacity of
     * 200 must be set here as 15 by the caller, and a later setPrtMarkerSuppliesLevel leaves this
     * value stale until it is set again.
     */
    public void setLevelAsPercent(Integer levelAsPercent) {
        this.levelAsPercent = levelAsPercent;
    }

    @Override
    public Integer getPrtMarkerSuppliesIndex() {
        return prtMarkerSuppliesIndex;
    }

    /**
     * IMarkerSupplies declares none of the setters, so the interface view is read-only while this
     * class stays mutable.
     */
    public void setPrtMarkerSuppliesIndex(Integer prtMarkerSuppliesIndex) {
        this.prtMarkerSuppliesIndex = prtMarkerSuppliesIndex;
    }

    @Override
    public Integer getPrtMarkerSuppliesMarkerIndex() {
        return prtMarkerSuppliesMarkerIndex;
    }

    public void setPrtMarkerSuppliesMarkerIndex(Integer prtMarkerSuppliesMarkerIndex) {
        this.prtMarkerSuppliesMarkerIndex = prtMarkerSuppliesMarkerIndex;
    }

    @Override
    public Integer getPrtMarkerSuppliesColorantIndex() {
        return prtMarkerSuppliesColorantIndex;
    }

    public void setPrtMarkerSuppliesColorantIndex(Integer prtMarkerSuppliesColorantIndex) {
        this.prtMarkerSuppliesColorantIndex = prtMarkerSuppliesColorantIndex;
    }

    @Override
    public IMarkerSupplies.MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
        return prtMarkerSuppliesClass;
    }

    public void setPrtMarkerSuppliesClass(IMarkerSupplies.MarkerSuppliesClassEnum prtMarkerSuppliesClass) {
        this.prtMarkerSuppliesClass = prtMarkerSuppliesClass;
    }

    @Override
    public IMarkerSupplies.MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
        return prtMarkerSuppliesType;
    }

    public void setPrtMarkerSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum prtMarkerSuppliesType) {
        this.prtMarkerSuppliesType = prtMarkerSuppliesType;
    }

    @Override
    public String getPrtMarkerSuppliesDescription() {
        return prtMarkerSuppliesDescription;
    }

    public void setPrtMarkerSuppliesDescription(String prtMarkerSuppliesDescription) {
        this.prtMarkerSuppliesDescription = prtMarkerSuppliesDescription;
    }

    @Override
    public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
        return prtMarkerSuppliesSupplyUnit;
    }

    public void setPrtMarkerSuppliesSupplyUnit(IMarkerSupplies.MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit) {
        this.prtMarkerSuppliesSupplyUnit = prtMarkerSuppliesSupplyUnit;
    }

    @Override
    public Integer getPrtMarkerSuppliesMaxCapacity() {
        return prtMarkerSuppliesMaxCapacity;
    }

    public void setPrtMarkerSuppliesMaxCapacity(Integer prtMarkerSuppliesMaxCapacity) {
        this.prtMarkerSuppliesMaxCapacity = prtMarkerSuppliesMaxCapacity;
    }

    @Override
    public Integer getPrtMarkerSuppliesLevel() {
        return prtMarkerSuppliesLevel;
    }

    public void setPrtMarkerSuppliesLevel(Integer prtMarkerSuppliesLevel) {
        this.prtMarkerSuppliesLevel = prtMarkerSuppliesLevel;
    }

    @Override
    public String getPrtMarkerColorantValue() {
        return prtMarkerColorantValue;
    }

    public void setPrtMarkerColorantValue(String prtMarkerColorantValue) {
        this.prtMarkerColorantValue = prtMarkerColorantValue;
    }

    @Override
    public IMarkerSupplies.StatusEnum getStatus() {
        return status;
    }

    public void setStatus(IMarkerSupplies.StatusEnum status) {
        this.status = status;
    }

    @Override
    public IMarkerSupplies.RecycledEnum getRecycled() {
        return recycled;
    }

    public void setRecycled(IMarkerSupplies.RecycledEnum recycled) {
        this.recycled = recycled;
    }

    @Override
    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
        this.firstMachineSerialNumber = firstMachineSerialNumber;
    }

    @Override
    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
        this.lastMachineSerialNumber = lastMachineSerialNumber;
    }

    @Override
    public Calendar getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(Calendar installedDate) {
        this.installedDate = installedDate;
    }

    @Override
    public Calendar getFirstUsedDate() {
        return firstUsedDate;
    }

    public void setFirstUsedDate(Calendar firstUsedDate) {
        this.firstUsedDate = firstUsedDate;
    }

    @Override
    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Calendar lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    @Override
    public Integer getRatedPages() {
        return ratedPages;
    }

    public void setRatedPages(Integer ratedPages) {
        this.ratedPages = ratedPages;
    }

    @Override
    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public Integer getLowPages() {
        return lowPages;
    }

    public void setLowPages(Integer lowPages) {
        this.lowPages = lowPages;
    }

    @Override
    public Integer getEmptyPages() {
        return emptyPages;
    }

    public void setEmptyPages(Integer emptyPages) {
        this.emptyPages = emptyPages;
    }

    @Override
    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }
}
