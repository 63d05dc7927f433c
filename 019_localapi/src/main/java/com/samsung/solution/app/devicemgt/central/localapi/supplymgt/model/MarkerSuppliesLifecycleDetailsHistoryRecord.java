/*
 * Holds one history entry for a marker supply's lifecycle as a plain JavaBean, with a getter and
 * setter for each field and no other behavior. The public IProperty constants name its fields by
 * id, with ResourceId mapped to "id" to match the getId and setId pair, but nothing in the class
 * reads them. It does not implement IForeignResource and has no factory, so every field starts
 * null and is filled only through setters.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

@SuppressWarnings("unused")
public class MarkerSuppliesLifecycleDetailsHistoryRecord {

    /**
     * The id is "id" rather than "resourceId" because the backing accessors are getId and setId;
     * this class has no getResourceId.
     */
    public static final IProperty<Long> ResourceId =
            new PropertyImpl<>("id");
    public static final IProperty<Long> DeviceId =
            new PropertyImpl<>("deviceId");
    public static final IProperty<Long> DeviceGroupId =
            new PropertyImpl<>("deviceGroupId");
    public static final IProperty<Long> DetailsId =
            new PropertyImpl<>("detailsId");
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<>("suppliesType");
    public static final IProperty<String> ColorantValue =
            new PropertyImpl<>("colorantValue");
    /**
     * These ids use Install where MarkerSuppliesLifecycleDetails uses FirstUpdate, while the
     * LowToEmpty, EmptyToReplace, Low, Empty and Replace ids are the same strings in both classes.
     */
    public static final IProperty<Long> PageCountFromInstallToLow =
            new PropertyImpl<>("pageCountFromInstallToLow");
    public static final IProperty<Long> PageCountFromLowToEmpty =
            new PropertyImpl<>("pageCountFromLowToEmpty");
    public static final IProperty<Long> PageCountFromEmptyToReplace =
            new PropertyImpl<>("pageCountFromEmptyToReplace");
    public static final IProperty<Long> InstallTime =
            new PropertyImpl<>("installTime");
    public static final IProperty<Long> LowTime =
            new PropertyImpl<>("lowTime");
    public static final IProperty<Long> EmptyTime =
            new PropertyImpl<>("emptyTime");
    public static final IProperty<Long> ReplaceTime =
            new PropertyImpl<>("replaceTime");


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public Long getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(Long detailsId) {
        this.detailsId = detailsId;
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

    public Long getPageCountFromInstallToLow() {
        return pageCountFromInstallToLow;
    }

    public void setPageCountFromInstallToLow(Long pageCountFromInstallToLow) {
        this.pageCountFromInstallToLow = pageCountFromInstallToLow;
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

    /**
     * The Calendar getters return the stored object itself, so a caller that changes it also
     * changes this record.
     */
    public Calendar getInstallTime() {
        return installTime;
    }

    public void setInstallTime(Calendar installTime) {
        this.installTime = installTime;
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
     * Every field is an object type that starts null, and no setter checks its argument, so null
     * is a valid state for each.
     */
    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private Long detailsId;
    private MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private Long pageCountFromInstallToLow;
    private Long pageCountFromLowToEmpty;
    private Long pageCountFromEmptyToReplace;
    private Calendar installTime;
    private Calendar lowTime;
    private Calendar emptyTime;
    private Calendar replaceTime;
}
