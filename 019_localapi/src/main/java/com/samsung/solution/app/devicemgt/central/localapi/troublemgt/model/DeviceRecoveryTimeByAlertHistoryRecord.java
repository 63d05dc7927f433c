/*
 * Holds one aggregated recovery-time row keyed by device group and trouble code: how many troubles
 * were counted, their average and maximum time, and the Calendar the row applies to. It is a plain
 * bean with no logic, and every getter returns exactly what its setter stored.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Calendar;

public class DeviceRecoveryTimeByAlertHistoryRecord {

	private long id;
	/**
	 * deviceGroupId and troubleCode are boxed, so they can be null, while the primitive counter
	 * and times start at 0 on a new instance.
	 */
	private Long deviceGroupId;
	private Integer troubleCode;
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

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public void setTroubleCode(Integer troubleCode) {
		this.troubleCode = troubleCode;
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
