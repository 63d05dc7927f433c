/*
 * Holds the lifecycle record of one marker supply on one device: identity, the snapshot taken on
 * first update, the current readings, page counts per stage and stage timestamps. Each data field
 * is a JavaBean property, and a static IProperty constant carries the same name as its id. The
 * generic accessor getPropertyValue looks a property up in supportedProperties and reads it by
 * reflection through the matching getter. newInstance builds a record from a DeviceMarkerSupplies
 * reading, and the setters fill in the later stages. The foreign-resource side always points at
 * the owning device through deviceId.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesSupplyUnitEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * The class implements the foreign-resource contract, so generic callers can read a supply
 * lifecycle as a resource attached to a device.
 */
@SuppressWarnings("unused")
public class MarkerSuppliesLifecycleDetails
        implements IForeignResource {

    /**
     * Each id string must equal a bean property name of this class, because getPropertyValue
     * passes the id straight to PropertyUtils. Renaming a getter without renaming its id makes the
     * lookup fail at runtime.
     */
    public static final IProperty<Long> ResourceId =
            new PropertyImpl<>("resourceId");
    /**
     * This property reads the same field as ResourceId, so both ids resolve to the same stored
     * value.
     */
    public static final IProperty<Long> SupplyLifecycleUid =
            new PropertyImpl<>("supplyLifecycleUid");
    public static final IProperty<Long> DeviceId =
            new PropertyImpl<>("deviceId");
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<>("suppliesType");
    public static final IProperty<String> ColorantValue =
            new PropertyImpl<>("colorantValue");
    public static final IProperty<String> SuppliesSerialNumber =
            new PropertyImpl<>("suppliesSerialNumber");
    public static final IProperty<Integer> LevelOnFirstUpdate =
            new PropertyImpl<>("levelOnFirstUpdate");
    public static final IProperty<Integer> RemainingOnFirstUpdate =
            new PropertyImpl<>("remainingOnFirstUpdate");
    public static final IProperty<Integer> CurrentLevel =
            new PropertyImpl<>("currentLevel");
    public static final IProperty<Integer> CurrentRemaining =
            new PropertyImpl<>("currentRemaining");
    public static final IProperty<Integer> MaxCapacity =
            new PropertyImpl<>("maxCapacity");
    public static final IProperty<IMarkerSupplies.StatusEnum> Status =
            new PropertyImpl<>("status");
    public static final IProperty<IMarkerSupplies.MarkerSuppliesSupplyUnitEnum> SupplyUnit =
            new PropertyImpl<>("supplyUnit");
    public static final IProperty<String> SuppliesDescription =
            new PropertyImpl<>("suppliesDescription");
    public static final IProperty<Long> PageCountOnFirstUpdate =
            new PropertyImpl<>("pageCountOnFirstUpdate");
    public static final IProperty<Long> PageCountFromFirstUpdateToLow =
            new PropertyImpl<>("pageCountFromFirstUpdateToLow");
    public static final IProperty<Long> PageCountFromLowToEmpty =
            new PropertyImpl<>("pageCountFromLowToEmpty");
    public static final IProperty<Long> PageCountFromEmptyToReplace =
            new PropertyImpl<>("pageCountFromEmptyToReplace");
    public static final IProperty<Calendar> ExpectedReplacementDate =
            new PropertyImpl<>("expectedReplacementDate");
    public static final IProperty<Calendar> FirstUpdateTime =
            new PropertyImpl<>("firstUpdateTime");
    public static final IProperty<Calendar> LastUpdateTime =
            new PropertyImpl<>("lastUpdateTime");
    public static final IProperty<Calendar> LowTime =
            new PropertyImpl<>("lowTime");
    public static final IProperty<Calendar> EmptyTime =
            new PropertyImpl<>("emptyTime");
    public static final IProperty<Calendar> ReplaceTime =
            new PropertyImpl<>("replaceTime");


    /**
     * Lists the only properties that getPropertyValue can resolve and that getPropertyIds reports.
     * ResourceId and levelHistory are not in it, so a request for ResourceId returns null even
     * though its getter exists.
     */
    @SuppressWarnings("rawtypes")
    public static final Collection<IProperty<?>> supportedProperties;
    static {
        // The list is wrapped as unmodifiable, and every caller of getPropertyIds gets this one
        // shared instance. Trying to add or remove entries throws UnsupportedOperationException,
        // so callers must copy it first.
        supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                SupplyLifecycleUid,
                DeviceId,
                SuppliesType,
                ColorantValue,
                SuppliesSerialNumber,
                LevelOnFirstUpdate,
                RemainingOnFirstUpdate,
                CurrentLevel,
                CurrentRemaining,
                MaxCapacity,
                Status,
                SupplyUnit,
                SuppliesDescription,
                PageCountOnFirstUpdate,
                PageCountFromFirstUpdateToLow,
                PageCountFromLowToEmpty,
                PageCountFromEmptyToReplace,
                ExpectedReplacementDate,
                FirstUpdateTime,
                LastUpdateTime,
                LowTime,
                EmptyTime,
                ReplaceTime));
    }

    /**
     * Names the device type as the resource class, which pairs with getForeignResourceId returning
     * deviceId.
     */
    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    /**
     * This is null on every instance, because no managed-domain id is stored here.
     */
    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Properties are matched by id string, not by object identity. For example, a fresh
     * PropertyImpl with id "currentLevel" still matches CurrentLevel, calls getCurrentLevel() and
     * returns its Integer. The property argument must not be null, because its id is read on the
     * first pass through the loop.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // This is a linear scan over the listed properties, so an unlisted id falls through to the
        // null at the end.
        for (IProperty<?> p : supportedProperties) {
            if (!p.getId().equals(property.getId())) {
                continue;
            }
            try {
                // The cast is unchecked. If the caller's T does not match the getter's return
                // type, the error only appears as a ClassCastException where the value is used.
                return (T) PropertyUtils.getProperty(this, p.getId());
            } catch (Throwable e) {
                throw new RuntimeException("getProperty failed, property id: " + p.getId(), e);
            }
        }
        // Reached only when no listed property has the given id. A null here can therefore mean
        // either an unknown id or a stored null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    /**
     * This throws on every call, so callers must not ask this resource for a user id.
     */
    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    /**
     * The foreign id is the device id, which ties this record to its device.
     */
    @Override
    public Long getForeignResourceId() {
        return getDeviceId();
    }

    /**
     * The value is discarded. The foreign id always comes from deviceId, so change that field with
     * setDeviceId instead.
     */
    public void setForeignResourceId(Long value) {
        ;
    }

    /**
     * The supply lifecycle uid is backed by resourceId.
     */
    public Long getSupplyLifecycleUid(){
        return getResourceId();
    }

    /**
     * Writes resourceId, so calling this overwrites whatever setResourceId or a previous call
     * stored.
     */
    public void setSupplyLifecycleUid(Long value) {
        this.resourceId = value;
    }

    /**
     * Returns the same value as getResourceId and getSupplyLifecycleUid.
     */
    public Long getId() {
        return getResourceId();
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }

    public void setSuppliesType(MarkerSuppliesTypeEnum suppliesType) {
        this.suppliesType = suppliesType;
    }

    public String getColorantValue() {
        return colorantValue;
    }

    public void setColorantValue(String colorantValue) {
        this.colorantValue = colorantValue;
    }

    public String getSuppliesSerialNumber() {
        return suppliesSerialNumber;
    }

    public void setSuppliesSerialNumber(String suppliesSerialNumber) {
        this.suppliesSerialNumber = suppliesSerialNumber;
    }

    public Integer getLevelOnFirstUpdate() {
        return levelOnFirstUpdate;
    }

    public void setLevelOnFirstUpdate(Integer levelOnFirstUpdate) {
        this.levelOnFirstUpdate = levelOnFirstUpdate;
    }

    public Integer getRemainingOnFirstUpdate() {
        return remainingOnFirstUpdate;
    }

    public void setRemainingOnFirstUpdate(Integer remainingOnFirstUpdate) {
        this.remainingOnFirstUpdate = remainingOnFirstUpdate;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    public Integer getCurrentRemaining() {
        return currentRemaining;
    }

    public void setCurrentRemaining(Integer currentRemaining) {
        this.currentRemaining = currentRemaining;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public MarkerSuppliesSupplyUnitEnum getSupplyUnit() {
        return supplyUnit;
    }

    public void setSupplyUnit(MarkerSuppliesSupplyUnitEnum supplyUnit) {
        this.supplyUnit = supplyUnit;
    }

    public String getSuppliesDescription() {
        return suppliesDescription;
    }

    public void setSuppliesDescription(String suppliesDescription) {
        this.suppliesDescription = suppliesDescription;
    }

    public Long getPageCountOnFirstUpdate() {
        return pageCountOnFirstUpdate;
    }

    public void setPageCountOnFirstUpdate(Long pageCountOnFirstUpdate) {
        this.pageCountOnFirstUpdate = pageCountOnFirstUpdate;
    }

    public Long getPageCountFromFirstUpdateToLow() {
        return pageCountFromFirstUpdateToLow;
    }

    public void setPageCountFromFirstUpdateToLow(Long pageCountFromFirstUpdateToLow) {
        this.pageCountFromFirstUpdateToLow = pageCountFromFirstUpdateToLow;
    }

    public Long getPageCountFromLowToEmpty() {
        return pageCountFromLowToEmpty;
    }

    public void setPageCountFromLowToEmpty(Long pageCountFromLowToEmpty) {
        this.pageCountFromLowToEmpty = pageCountFromLowToEmpty;
    }

    public Long getPageCountFromEmptyToReplace() {
        return pageCountFromEmptyToReplace;
    }

    public void setPageCountFromEmptyToReplace(Long pageCountFromEmptyToReplace) {
        this.pageCountFromEmptyToReplace = pageCountFromEmptyToReplace;
    }

    public Calendar getExpectedReplacementDate() {
        return expectedReplacementDate;
    }

    public void setExpectedReplacementDate(Calendar expectedReplacementDate) {
        this.expectedReplacementDate = expectedReplacementDate;
    }

    public Calendar getFirstUpdateTime() {
        return firstUpdateTime;
    }

    public void setFirstUpdateTime(Calendar firstUpdateTime) {
        this.firstUpdateTime = firstUpdateTime;
    }

    public Calendar getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Calendar lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Calendar getLowTime() {
        return lowTime;
    }

    public void setLowTime(Calendar lowTime) {
        this.lowTime = lowTime;
    }

    public Calendar getEmptyTime() {
        return emptyTime;
    }

    public void setEmptyTime(Calendar emptyTime) {
        this.emptyTime = emptyTime;
    }

    public Calendar getReplaceTime() {
        return replaceTime;
    }

    public void setReplaceTime(Calendar replaceTime) {
        this.replaceTime = replaceTime;
    }

    /**
     * The level history belongs to this record but sits outside supportedProperties, so
     * getPropertyValue cannot reach it. newInstance leaves it null.
     */
    public Set<MarkerSuppliesLevelHistoryResource> getLevelHistory() {
        return levelHistory;
    }

    public void setLevelHistory(Set<MarkerSuppliesLevelHistoryResource> levelHistory) {
        this.levelHistory = levelHistory;
    }

    /**
     * Builds a record from one supply reading taken at updateTime. Fields that describe later
     * stages are left null: resourceId, the three stage page counts, the expected replacement
     * date, the low, empty and replace times, and the level history.
     */
    public static MarkerSuppliesLifecycleDetails newInstance(DeviceMarkerSupplies markerSupplies, Calendar updateTime) {
        MarkerSuppliesLifecycleDetails details = new MarkerSuppliesLifecycleDetails();

        // The device id is copied from the reading, and it later serves as the foreign resource
        // id.
        details.deviceId = markerSupplies.getDeviceId();
        details.suppliesType = markerSupplies.getPrtMarkerSuppliesType();
        details.colorantValue = markerSupplies.getPrtMarkerColorantValue();
        details.suppliesSerialNumber = markerSupplies.getSerialNumber();
        // The first-update snapshot and the current values are read from the same getters. A new
        // record therefore starts with first and current equal; for example, a level of 80 sets
        // both levelOnFirstUpdate and currentLevel to 80.
        details.levelOnFirstUpdate = markerSupplies.getPrtMarkerSuppliesLevel();
        // The remaining fields hold the level as a percent, while the level fields hold the raw
        // supply level.
        details.remainingOnFirstUpdate = markerSupplies.getLevelAsPercent();
        details.currentLevel = markerSupplies.getPrtMarkerSuppliesLevel();
        details.currentRemaining = markerSupplies.getLevelAsPercent();
        details.maxCapacity = markerSupplies.getPrtMarkerSuppliesMaxCapacity();
        details.status = markerSupplies.getStatus();
        details.supplyUnit = markerSupplies.getPrtMarkerSuppliesSupplyUnit();
        details.suppliesDescription = markerSupplies.getPrtMarkerSuppliesDescription();
        // A device that reports no total page count gives a null page count, which the page count
        // helpers read as unknown.
        details.pageCountOnFirstUpdate = markerSupplies.getTotalPages() == null ? null : markerSupplies.getTotalPages().longValue();
        // Both time fields are assigned the same Calendar reference. Mutating that object later
        // changes both firstUpdateTime and lastUpdateTime, so replace the reference on update
        // rather than calling set on it.
        details.firstUpdateTime = updateTime;
        details.lastUpdateTime = updateTime;

        return details;
    }


    /**
     * Backs both the resource id and the supply lifecycle uid.
     */
    private Long resourceId;
    private Long deviceId;
    private MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private String suppliesSerialNumber;
    private Integer levelOnFirstUpdate;
    private Integer remainingOnFirstUpdate;
    private Integer currentLevel;
    private Integer currentRemaining;
    private Integer maxCapacity;
    private StatusEnum status;
    private MarkerSuppliesSupplyUnitEnum supplyUnit;
    private String suppliesDescription;
    /**
     * This is the device's total page count at the first update, or null when the device gave
     * none.
     */
    private Long pageCountOnFirstUpdate;
    /**
     * Page counts for the stage from first update to low, from low to empty, and from empty to
     * replace. None are set at creation.
     */
    private Long pageCountFromFirstUpdateToLow;
    private Long pageCountFromLowToEmpty;
    private Long pageCountFromEmptyToReplace;
    private Calendar expectedReplacementDate;
    private Calendar firstUpdateTime;
    private Calendar lastUpdateTime;
    /**
     * Stage timestamps marking when the supply went low, became empty and was replaced. All three
     * start as null.
     */
    private Calendar lowTime;
    private Calendar emptyTime;
    private Calendar replaceTime;
    private Set<MarkerSuppliesLevelHistoryResource> levelHistory;
}
