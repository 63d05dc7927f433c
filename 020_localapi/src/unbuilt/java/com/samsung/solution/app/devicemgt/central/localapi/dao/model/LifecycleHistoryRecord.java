/*
 * A mutable record with an id, a device group id, added and deleted values and a Calendar time.
 * Each has a plain getter and setter, and the boxed Long fields stay null until they are set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Calendar;

public class LifecycleHistoryRecord {
	private Long id;
	private Long deviceGroupId;
	private Long added;
	private Long deleted;
	private Calendar time;
	private int version;
	
	public LifecycleHistoryRecord() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public Long getAdded() {
		return added;
	}

	public void setAdded(Long added) {
		this.added = added;
	}

	public Long getDeleted() {
		return deleted;
	}

	public void setDeleted(Long deleted) {
		this.deleted = deleted;
	}

	public Calendar getTime() {
		return time;
	}

	/**
	 * The given Calendar reference is stored as is, so later changes made by the caller show
	 * through getTime.
	 */
	public void setTime(Calendar time) {
		this.time = time;
	}
}
