/*
 * Holds one row of detailed usage history as a mutable bean and exposes it through the
 * IForeignResource property interface. Callers fill the row through its setters and then read
 * values with getPropertyValue, keyed by the static IProperty constants. supportedProperties acts
 * as the whitelist checked first. The job-type and unit parameters are returned directly from
 * their fields, and every other supported id is resolved reflectively by Commons BeanUtils. The
 * static property collections are built once at class load and cannot be modified.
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
 * Foreign resource carrying one row of detailed usage history. Property values are read
 * reflectively, so each exposed property id other than the job-type and unit parameter ids must
 * match a bean getter name on this class.
 */
public class DetailedUsageHistoryResource implements IForeignResource {

	/**
	 * Returned by getResourceId. The ResourceId and ForeignResourceId properties are not in
	 * supportedProperties, so getPropertyValue returns null for them even when these fields are
	 * set.
	 */
	private Long resourceId;
	private Long foreignResourceId;

	/**
	 * The getter name must stay in step with the DeviceGroupId id: PropertyUtils turns
	 * "detailedUsageHistoryDeviceGroupId" into a call to getDetailedUsageHistoryDeviceGroupId, so
	 * renaming either side makes getPropertyValue throw.
	 */
	private Long detailedUsageHistoryDeviceGroupId;

	private Calendar detailedUsageHistoryTime;
	/**
	 * The getters for these two fields are getJobType and getUnit, which match no property id.
	 * That is why getPropertyValue reads them directly instead of reflectively.
	 */
	private IMarkerCounterUnit.JobTypeEnum jobType;
	private IMarkerCounterUnit.UnitEnum unit;
	/**
	 * Counters are boxed and start as null, so getPropertyValue returns null for any counter that
	 * was never set.
	 */
	private Long detailedUsageHistoryTotal;
	private Long detailedUsageHistoryColor;
	private Long detailedUsageHistoryMono;
	private Long detailedUsageHistorySimplex;
	private Long detailedUsageHistoryDuplex;
	private Long detailedUsageHistoryA3;
	private Long detailedUsageHistoryA4;
	private Long detailedUsageHistoryOther;
	
	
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
	 * Starts non-null, but the setter accepts any value. It is not in supportedProperties, so
	 * getPropertyValue never reaches it.
	 */
	private DetailedUsagePagesPrinted pagesPrinted = new DetailedUsagePagesPrinted();
	
	public static final String AGGREGATE_PREFIX = "pagesPrinted.";

	/**
	 * Prepended so that each id equals a bean property name. For example, PREFIX + "Total" gives
	 * "detailedUsageHistoryTotal", which PropertyUtils reads through getDetailedUsageHistoryTotal.
	 */
	private final static String PREFIX = "detailedUsageHistory";
	public final static IProperty<Long> ResourceId = new PropertyImpl("resourceId");
	public final static IProperty<Long> ForeignResourceId = new PropertyImpl("foreignResourceId");


	public final static IProperty<Long> DeviceGroupId = new PropertyImpl(PREFIX + "DeviceGroupId");

	public final static IProperty<Calendar> Time = new PropertyImpl(PREFIX + "Time");

	public final static IProperty<Long> Total = new PropertyImpl(PREFIX + "Total");
	public final static IProperty<Long> Color = new PropertyImpl(PREFIX + "Color");
	public final static IProperty<Long> Mono = new PropertyImpl(PREFIX + "Mono");
	public final static IProperty<Long> Simplex = new PropertyImpl(PREFIX + "Simplex");
	public final static IProperty<Long> Duplex = new PropertyImpl(PREFIX + "Duplex");

	public final static IProperty<Long> A3 = new PropertyImpl(PREFIX + "A3");
	public final static IProperty<Long> A4 = new PropertyImpl(PREFIX + "A4");
	public final static IProperty<Long> Other = new PropertyImpl(PREFIX + "Other");

	/**
	 * The ids built here have no matching getter ("getDetailedUsageHistoryJobTypeParam" does not
	 * exist). These two must keep their explicit branches in getPropertyValue.
	 */
	public final static IProperty<IMarkerCounterUnit.JobTypeEnum> JobTypeParam = new PropertyImpl(PREFIX + "JobTypeParam");
	public final static IProperty<IMarkerCounterUnit.UnitEnum> UnitParam = new PropertyImpl(PREFIX + "UnitParam");

	
	/**
	 * Only the eight Long counters. DeviceGroupId, Time and the two parameters are left out, so
	 * this is a strict subset of supportedProperties.
	 */
	public static final Collection<IProperty<?>> extraProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
			Total, Color, Mono, Simplex, Duplex, A3, A4, Other}));	

	/**
	 * Twelve properties, assigned once in the static block below. getPropertyIds hands out this
	 * same unmodifiable list.
	 */
	public static final Collection<IProperty<?>> supportedProperties;

	static {
		List<IProperty<?>> propList = new ArrayList<IProperty<?>>();
		propList.addAll(new ArrayList(Arrays.asList(new IProperty[] {DeviceGroupId, Time, JobTypeParam, UnitParam , Total, Color, Mono, Simplex, Duplex, A3, A4, Other}))); 

		supportedProperties = Collections.unmodifiableList(propList);
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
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

	/**
	 * Reports the device interface's class name rather than this class, so the row is presented as
	 * a foreign resource of a device.
	 */
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	/**
	 * Resolves a value in three steps. Ids outside supportedProperties give null, the two enum
	 * parameters come straight from their fields, and the rest are read reflectively. The casts
	 * are unchecked, so the caller's T must match the getter's return type. Asking for Total with
	 * IProperty<Long> yields getDetailedUsageHistoryTotal().
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> propId) {
		if (!supportedProperties.contains(propId)) {
			return null;
		}
		// These checks must stay before the reflective call, because that call would fail for
		// these ids and throw.
		if (JobTypeParam.equals(propId)) {
			return (T) getJobType();
		}
		if (UnitParam.equals(propId)) {
			return (T) getUnit();
		}

		// Any failure from PropertyUtils, such as a missing getter, is rethrown unchecked with the
		// offending id in the message.
		try {
			return (T) PropertyUtils.getProperty(this, propId.getId());
		} catch (Throwable t) {
			throw new RuntimeException("getProperty failed, property id: " + propId.getId(), t);
		}
	}

	/**
	 * Returns the shared unmodifiable list, so callers cannot add or remove ids.
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	public IMarkerCounterUnit.JobTypeEnum getJobType() {
		return jobType;
	}

	/**
	 * Stored as is. A null job type is returned as null by getPropertyValue(JobTypeParam).
	 */
	public void setJobType(IMarkerCounterUnit.JobTypeEnum jobType) {
		this.jobType = jobType;
	}

	public IMarkerCounterUnit.UnitEnum getUnit() {
		return unit;
	}

	public void setUnit(IMarkerCounterUnit.UnitEnum unit) {
		this.unit = unit;
	}
}
