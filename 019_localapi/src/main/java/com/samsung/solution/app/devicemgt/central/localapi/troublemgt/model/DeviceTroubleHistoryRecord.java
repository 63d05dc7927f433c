/*
 * Holds one aggregated trouble-history row for a device and device group: the trouble code and
 * severity, how many troubles were opened and closed, their average and maximum time, and the
 * Calendar the row applies to. The IProperty constants name each bean field by its exact property
 * name. As an IForeignResource, its resource id is the id field and its foreign resource id is the
 * device id, which setForeignResourceId also writes.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class DeviceTroubleHistoryRecord implements IForeignResource {

	/**
	 * Unlike DeviceTrouble, where the resource id property is named resourceId, here it is named
	 * id, matching this class's getId and setId.
	 */
	public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("id");
	public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");
	public static final IProperty<Integer> TroubleCode = new PropertyImpl<Integer>("troubleCode");
	public static final IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl<TroubleDescriptorSeverity>(
			"troubleSeverityLevel");
	public static final IProperty<Long> OpenedCount = new PropertyImpl<Long>("openedCount");
	public static final IProperty<Long> ClosedCount = new PropertyImpl<Long>("closedCount");
	public static final IProperty<Long> AverageTime = new PropertyImpl<Long>("averageTime");
	public static final IProperty<Long> MaximumTime = new PropertyImpl<Long>("maximumTime");
	public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>("time");

	/**
	 * Every field is boxed, so any value, counts and times included, stays null until its setter
	 * is called.
	 */
	private Long id;
	private Long deviceId;
	private Long deviceGroupId;
	private Integer troubleCode;
	private TroubleDescriptorSeverity troubleSeverityLevel;
	/**
	 * openedCount and closedCount are stored separately, and nothing here relates them or checks
	 * them against each other.
	 */
	private Long openedCount;
	private Long closedCount;
	private Long averageTime;
	private Long maximumTime;
	private Calendar time;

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

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public void setTroubleCode(Integer troubleCode) {
		this.troubleCode = troubleCode;
	}

	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}

	public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
		this.troubleSeverityLevel = troubleSeverityLevel;
	}

	public Long getOpenedCount() {
		return openedCount;
	}

	public void setOpenedCount(Long openedCount) {
		this.openedCount = openedCount;
	}

	public Long getClosedCount() {
		return closedCount;
	}

	public void setClosedCount(Long closedCount) {
		this.closedCount = closedCount;
	}

	public Long getAverageTime() {
		return averageTime;
	}

	public void setAverageTime(Long averageTime) {
		this.averageTime = averageTime;
	}

	public Long getMaximumTime() {
		return maximumTime;
	}

	public void setMaximumTime(Long maximumTime) {
		this.maximumTime = maximumTime;
	}

	public Calendar getTime() {
		return time;
	}

	public void setTime(Calendar time) {
		this.time = time;
	}

	@Override
	public String getResourceClassName() {
		return null;
	}

	/**
	 * Delegates to getId, so the resource id is null until setId is called.
	 */
	@Override
	public Long getResourceId() {
		return getId();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return null;
	}

	@Override
	public Long getUserResourceId() {
		return null;
	}

	/**
	 * getForeignResourceId and setForeignResourceId both go through deviceId. Setting the foreign
	 * id therefore changes what getDeviceId returns, and getting it returns the device id.
	 */
	@Override
	public Long getForeignResourceId() {
		return getDeviceId();
	}

	public void setForeignResourceId(Long value) {
		setDeviceId(value);
	}

}
