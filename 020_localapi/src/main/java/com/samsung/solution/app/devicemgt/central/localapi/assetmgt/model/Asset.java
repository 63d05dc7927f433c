package com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;

import java.util.Calendar;

/**
 * One recorded asset change of a device in a group: the kind of change, its old and new values as
 * text, and the day it happened.
 */
public class Asset {

	private Long id;
	private Long deviceId;
	private Long deviceGroupId;
	private AssetChangeType type;
	private String oldValue;
	private String newValue;
	private Calendar day;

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

	public AssetChangeType getType() {
		return type;
	}

	public void setType(AssetChangeType type) {
		this.type = type;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Calendar getDay() {
		return day;
	}

	public void setDay(Calendar day) {
		this.day = day;
	}
}
