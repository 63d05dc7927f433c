/*
 * Holds one aggregated recovery-time row keyed by device group and trouble severity rather than by
 * a single trouble code: the count of troubles, their average and maximum time, and the Calendar
 * the row belongs to. Getters and setters pass values through unchanged, with no validation.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.Calendar;

public class DeviceRecoveryTimeBySeverityHistoryRecord {

	private long id;
	private Long deviceGroupId;
	/**
	 * Stores the TroubleDescriptorSeverity value itself, and like deviceGroupId it is null until
	 * set.
	 */
	private TroubleDescriptorSeverity troubleSeverityLevel;
	/**
	 * troubleCount, averageTime and maximumTime are primitives, so an unset record reports 0
	 * rather than null.
	 */
	private long troubleCount;
	private long averageTime;
	private long maximumTime;
	private Calendar time;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}

	public void setTroubleSeverityLevel(
			TroubleDescriptorSeverity troubleSeverityLevel) {
		this.troubleSeverityLevel = troubleSeverityLevel;
	}

	public long getTroubleCount() {
		return troubleCount;
	}

	public void setTroubleCount(long troubleCount) {
		this.troubleCount = troubleCount;
	}

	public long getAverageTime() {
		return averageTime;
	}

	public void setAverageTime(long averageTime) {
		this.averageTime = averageTime;
	}

	public long getMaximumTime() {
		return maximumTime;
	}

	public void setMaximumTime(long maximumTime) {
		this.maximumTime = maximumTime;
	}

	public Calendar getTime() {
		return time;
	}

	public void setTime(Calendar time) {
		this.time = time;
	}

}
