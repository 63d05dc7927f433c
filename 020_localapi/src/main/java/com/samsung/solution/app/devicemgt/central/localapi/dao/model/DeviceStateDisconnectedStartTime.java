/*
 * Carries the moment one device became disconnected as a plain bean, holding a record id, the
 * device id and a Calendar start time.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

/**
 * The moment a device became disconnected, one record per device.
 */
public class DeviceStateDisconnectedStartTime {

	private Long id;
	private Long deviceId;
	private Calendar startTime;

	public DeviceStateDisconnectedStartTime() {
	}

	/**
	 * Leaves id null until setId assigns one. The Calendar reference is stored as given, so later
	 * changes to that same Calendar object show through getStartTime.
	 */
	public DeviceStateDisconnectedStartTime(Long deviceId, Calendar startTime) {
		this.deviceId = deviceId;
		this.startTime = startTime;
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

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
}
