/*
 * Holds one history entry (device, device group, supply type, colorant, two Long counters and a
 * time) as a JavaBean that also implements IForeignResource. Only the foreign-resource pair
 * carries state: getForeignResourceId and setForeignResourceId both go through deviceId. The
 * interface's other queries return null whatever the fields hold, including getResourceId,
 * getPropertyIds and getPropertyValue. The IProperty constants are therefore never resolved
 * through this object, and callers of those methods must handle null.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class MarkerSuppliesLifecycleHistoryRecord implements IForeignResource {
    /**
     * The id "id" matches getId, while getResourceId returns null, so the stored id is reachable
     * only through getId.
     */
    public static final IProperty<Long> ResourceId =
            new PropertyImpl<>("id");
    public static final IProperty<Long> DeviceId =
            new PropertyImpl<>("deviceId");
    public static final IProperty<Long> DeviceGroupId =
            new PropertyImpl<>("deviceGroupId");
    public static final IProperty<MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<>("suppliesType");
    public static final IProperty<String> ColorantValue =
            new PropertyImpl<>("colorantValue");
    public static final IProperty<Long> PageCountFromInstallToReplace =
            new PropertyImpl<>("pageCountFromInstallToReplace");
    public static final IProperty<Long> NumberOfReplacements =
            new PropertyImpl<>("numberOfReplacements");
    public static final IProperty<Calendar> Time =
            new PropertyImpl<>("time");


    @Override
    public String getResourceClassName() {
        // This and the interface methods down to getUserResourceId carry no state, and each
        // returns null whatever the fields or argument.
        return null;
    }
    @Override
    public Long getResourceId() {
        return null;
    }
    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Returns null for every property, including the ones declared above, such as DeviceId.
        return null;
    }
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Null rather than an empty collection, so iterating the result directly throws
        // NullPointerException.
        return null;
    }
    @Override
    public Long getUserResourceId() {
        return null;
    }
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
    @Override
    public Long getForeignResourceId() {
        // The foreign id and deviceId are one value: reads go through getDeviceId and writes
        // through setDeviceId.
        return getDeviceId();
    }
    public void setForeignResourceId(Long value) {
        // Unlike the setter in MarkerSuppliesLifecycleDetails, which discards its value, this one
        // stores it, so setForeignResourceId(7L) makes getDeviceId() return 7.
        setDeviceId(value);
    }
    public Long getDeviceGroupId() {
        return deviceGroupId;
    }
    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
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
    public Long getPageCountFromInstallToReplace() {
        return pageCountFromInstallToReplace;
    }
    public void setPageCountFromInstallToReplace(Long pageCountFromInstallToReplace) {
        this.pageCountFromInstallToReplace = pageCountFromInstallToReplace;
    }
    public Long getNumberOfReplacements() {
        return numberOfReplacements;
    }
    public void setNumberOfReplacements(Long numberOfReplacements) {
        this.numberOfReplacements = numberOfReplacements;
    }
    /**
     * Returns the stored Calendar itself, so changing it changes this record.
     */
    public Calendar getTime() {
        return time;
    }
    public void setTime(Calendar time) {
        this.time = time;
    }

    /**
     * All fields start null, because no constructor or factory fills them.
     */
    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private Long pageCountFromInstallToReplace;
    private Long numberOfReplacements;
    private Calendar time;
}
