/*
 * Holds usage counters for one device group at one time, plus a job type and unit used as query
 * parameters, and exposes them through the IForeignResource contract. Callers fill the object
 * through its setters. Readers then ask getPropertyValue for one of the static IProperty
 * constants. That method first checks the id against supportedProperties, answers the two query
 * parameters straight from their fields, and resolves every other id by reflection on the bean
 * getter whose name matches. getPropertyIds returns that same list, so the ids it advertises are
 * exactly the ones getPropertyValue can answer.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DetailedUsagePagesPrinted;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Device usage totals for one device group and time, exposed as a foreign resource whose
 * properties are read reflectively by bean property name.
 */
public class DetailedUsageHistoryResource implements IForeignResource
{

    /**
     * resourceId and foreignResourceId can be read through their own getters, but getPropertyValue
     * does not return them.
     */
    private Long resourceId;
    private Long foreignResourceId;
    private Long detailedUsageHistoryDeviceGroupId;
    private Calendar detailedUsageHistoryTime;
    /**
     * jobType and unit are plain fields whose property ids end in "JobTypeParam" and "UnitParam".
     * No getter has either of those names, so getPropertyValue must answer these two directly
     * rather than by reflection.
     */
    private IMarkerCounterUnit.JobTypeEnum jobType;
    private IMarkerCounterUnit.UnitEnum unit;
    
	/**
	 * Each counter getter, with "get" removed and its first letter lowered, equals a property id:
	 * getDetailedUsageHistoryTotal maps to "detailedUsageHistoryTotal", the id of Total.
	 */
	public Long getDetailedUsageHistoryTotal() {
        return detailedUsageHistoryTotal;
    }

    public void setDetailedUsageHistoryTotal(Long detailedUsageHistoryTotal) {
        this.detailedUsageHistoryTotal = detailedUsageHistoryTotal;
    }

    public Long getDetailedUsageHistoryColor() {
        return detailedUsageHistoryColor;
    }

    public void setDetailedUsageHistoryColor(Long detailedUsageHistoryColor) {
        this.detailedUsageHistoryColor = detailedUsageHistoryColor;
    }

    public Long getDetailedUsageHistoryMono() {
        return detailedUsageHistoryMono;
    }

    public void setDetailedUsageHistoryMono(Long detailedUsageHistoryMono) {
        this.detailedUsageHistoryMono = detailedUsageHistoryMono;
    }

    public Long getDetailedUsageHistorySimplex() {
        return detailedUsageHistorySimplex;
    }

    public void setDetailedUsageHistorySimplex(Long detailedUsageHistorySimplex) {
        this.detailedUsageHistorySimplex = detailedUsageHistorySimplex;
    }

    public Long getDetailedUsageHistoryDuplex() {
        return detailedUsageHistoryDuplex;
    }

    public void setDetailedUsageHistoryDuplex(Long detailedUsageHistoryDuplex) {
        this.detailedUsageHistoryDuplex = detailedUsageHistoryDuplex;
    }

    public Long getDetailedUsageHistoryA3() {
        return detailedUsageHistoryA3;
    }

    public void setDetailedUsageHistoryA3(Long detailedUsageHistoryA3) {
        this.detailedUsageHistoryA3 = detailedUsageHistoryA3;
    }

    public Long getDetailedUsageHistoryA4() {
        return detailedUsageHistoryA4;
    }

    public void setDetailedUsageHistoryA4(Long detailedUsageHistoryA4) {
        this.detailedUsageHistoryA4 = detailedUsageHistoryA4;
    }

    public Long getDetailedUsageHistoryOther() {
        return detailedUsageHistoryOther;
    }

    public void setDetailedUsageHistoryOther(Long detailedUsageHistoryOther) {
        this.detailedUsageHistoryOther = detailedUsageHistoryOther;
    }

    /**
     * The counters are Long objects, so a counter never set stays null and getPropertyValue
     * returns null for it, not 0.
     */
    private Long detailedUsageHistoryTotal;
    private Long detailedUsageHistoryColor;
    private Long detailedUsageHistoryMono;
    private Long detailedUsageHistorySimplex;
    private Long detailedUsageHistoryDuplex;
    private Long detailedUsageHistoryA3;
    private Long detailedUsageHistoryA4;
    private Long detailedUsageHistoryOther;

    /**
     * Stays 0 unless changed elsewhere in this class; the class has no accessor for it.
     */
    private int version;

    /**
     * Starts as an empty instance, so getPagesPrinted is non-null unless a caller sets null.
     */
    private DetailedUsagePagesPrinted pagesPrinted = new DetailedUsagePagesPrinted();

    /**
     * This is the pagesPrinted bean name followed by a dot, which is the form PropertyUtils reads
     * as a nested property path, such as "pagesPrinted." plus a property of
     * DetailedUsagePagesPrinted.
     */
    public static final String AGGREGATE_PREFIX = "pagesPrinted.";

    // Attribute prefix
    private static final String PREFIX = "detailedUsageHistory";

    /**
     * Property ids must match the bean getter names exactly, because getPropertyValue resolves
     * them through PropertyUtils; renaming a getter without its id makes that read throw.
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    /**
     * Like ResourceId, this id is not in supportedProperties, so
     * getPropertyValue(ForeignResourceId) returns null even after setForeignResourceId.
     */
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    /**
     * Each id is PREFIX plus a suffix, for example "detailedUsageHistory" + "Total" resolves to
     * getDetailedUsageHistoryTotal.
     */
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>(PREFIX + "DeviceGroupId");
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>(PREFIX + "Time");
    public static final IProperty<Long> Total = new PropertyImpl<Long>(PREFIX + "Total");
    public static final IProperty<Long> Color = new PropertyImpl<Long>(PREFIX + "Color");
    public static final IProperty<Long> Mono = new PropertyImpl<Long>(PREFIX + "Mono");
    public static final IProperty<Long> Simplex = new PropertyImpl<Long>(PREFIX + "Simplex");
    public static final IProperty<Long> Duplex = new PropertyImpl<Long>(PREFIX + "Duplex");
    public static final IProperty<Long> A3 = new PropertyImpl<Long>(PREFIX + "A3");
    public static final IProperty<Long> A4 = new PropertyImpl<Long>(PREFIX + "A4");
    public static final IProperty<Long> Other = new PropertyImpl<Long>(PREFIX + "Other");
    // Query parameters
    public static final IProperty<IMarkerCounterUnit.JobTypeEnum> JobTypeParam = new PropertyImpl<IMarkerCounterUnit.JobTypeEnum>(PREFIX + "JobTypeParam");
    /**
     * Like JobTypeParam, this id has no matching getter and is served by an explicit branch in
     * getPropertyValue.
     */
    public static final IProperty<IMarkerCounterUnit.UnitEnum> UnitParam = new PropertyImpl<IMarkerCounterUnit.UnitEnum>(PREFIX + "UnitParam");

    /**
     * Only the counter columns, without device group, time or the query parameters.
     */
    public static final Collection<IProperty<?>> extraProperties = Collections
            .unmodifiableList(Arrays.asList(new IProperty<?>[]{ Total, Color, Mono,
    Simplex, Duplex, A3, A4, Other }));

    /**
     * Collection of supported properties.
     */
    public static final Collection<IProperty<?>> supportedProperties;
    static {
        // ResourceId and ForeignResourceId are left out, so getPropertyValue returns null for them
        // even though getters exist.
        List<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
        // The list order here is the order in which getPropertyIds hands ids to callers.
        propertyList.addAll( new ArrayList<IProperty<?>>(Arrays.asList(
            DeviceGroupId, Time, JobTypeParam, UnitParam, Total,  Color,
            Mono,  Simplex, Duplex,  A3, A4, Other
            )));
        // Wrapping the list means any add or remove through getPropertyIds throws
        // UnsupportedOperationException, so the set of answerable ids stays fixed.
        supportedProperties = Collections.unmodifiableList(propertyList);
    }

    /**
     * Leaves every field null except pagesPrinted, which starts as an empty instance, and version,
     * which starts at 0; all other state arrives through setters.
     */
    public DetailedUsageHistoryResource() {
    }

    public void setResourceId(Long id) {
        this.resourceId = id;
    }

    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    public Long getDetailedUsageHistoryDeviceGroupId() {
        return detailedUsageHistoryDeviceGroupId;
    }

    public void setDetailedUsageHistoryDeviceGroupId(Long detailedUsageHistoryDeviceGroupId) {
        this.detailedUsageHistoryDeviceGroupId = detailedUsageHistoryDeviceGroupId;
    }

    public Calendar getDetailedUsageHistoryTime() {
        return detailedUsageHistoryTime;
    }

    public void setDetailedUsageHistoryTime(Calendar detailedUsageHistoryTime) {
        this.detailedUsageHistoryTime = detailedUsageHistoryTime;
    }

    public DetailedUsagePagesPrinted getPagesPrinted() {
        return pagesPrinted;
    }

    public void setPagesPrinted(DetailedUsagePagesPrinted pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    @Override
    public String getResourceClassName() {
        // Reported as a device resource class, not as this class.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Not tied to a managed domain.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getPropertyValue(IProperty<T> property) {
        // Unsupported properties yield null rather than an error; only supported ids that fail
        // reflection throw.
        if (!supportedProperties.contains(property)) {
            // For example, getPropertyValue(ResourceId) ends here with null even when
            // setResourceId was called.
            return null;
        }
        // These checks must run before the reflective read: PropertyUtils would look for
        // getDetailedUsageHistoryJobTypeParam, find none, and throw.
        if (JobTypeParam.equals(property)) {
            return (T)getJobType();
        }
        if (UnitParam.equals(property)) {
            return (T)getUnit();
        }
        try {
            // For Total, the id "detailedUsageHistoryTotal" resolves to
            // getDetailedUsageHistoryTotal and its Long is returned. The cast is unchecked, so if
            // the IProperty type parameter does not match the getter's type, the
            // ClassCastException surfaces at the caller, not here.
            return (T)PropertyUtils.getProperty(this, property.getId());
        } catch (Throwable e) {
            // Any reflection failure is rethrown unchecked with the property id in the message.
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Each call returns the same shared unmodifiable instance, not a copy.
        return supportedProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    /**
     * getPropertyValue returns this value for JobTypeParam, and null until setJobType is called.
     */
    public IMarkerCounterUnit.JobTypeEnum getJobType() {
        return jobType;
    }

    public void setJobType(IMarkerCounterUnit.JobTypeEnum jobType) {
        this.jobType = jobType;
    }

    /**
     * getPropertyValue returns this value for UnitParam, and null until setUnit is called.
     */
    public IMarkerCounterUnit.UnitEnum getUnit() {
        return unit;
    }

    public void setUnit(IMarkerCounterUnit.UnitEnum unit) {
        this.unit = unit;
    }
    
}
