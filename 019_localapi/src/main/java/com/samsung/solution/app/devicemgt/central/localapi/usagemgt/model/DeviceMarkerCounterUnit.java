/*
 * A mutable bean form of a marker counter unit that adds an id and a device id to the interface's
 * color, duplex, job type, media size, unit and value. The two-argument constructor sets the
 * device id first and then calls copy to fill the six counter fields from another unit; id stays
 * null until setId is called.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class DeviceMarkerCounterUnit implements IMarkerCounterUnit {

	public DeviceMarkerCounterUnit() {
	}
	
	/**
	 * markerCounterUnit must be non-null, because copy calls its getters directly.
	 */
	public DeviceMarkerCounterUnit(
			Long deviceId, IMarkerCounterUnit markerCounterUnit) {
		this.deviceId = deviceId;
		copy(markerCounterUnit);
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
	public ColorEnum getColor() {
		return color;
	}

	@Override
	public DuplexEnum getDuplex() {
		return duplex;
	}

	@Override
	public JobTypeEnum getJobType() {
		return jobType;
	}

	@Override
	public MediaSizeEnum getMediaSize() {
		return mediaSize;
	}

	@Override
	public UnitEnum getUnit() {
		return unit;
	}

	@Override
	public Long getValue() {
		return value;
	}

	public void setColor(ColorEnum color) {
		this.color = color;
	}

	public void setDuplex(DuplexEnum duplex) {
		this.duplex = duplex;
	}

	public void setJobType(JobTypeEnum jobType) {
		this.jobType = jobType;
	}

	public void setMediaSize(MediaSizeEnum mediaSize) {
		this.mediaSize = mediaSize;
	}

	public void setUnit(UnitEnum unit) {
		this.unit = unit;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	private Long id;
	private Long deviceId;

	private ColorEnum color;
	private DuplexEnum duplex;
	private JobTypeEnum jobType;
	private MediaSizeEnum mediaSize;
	private UnitEnum unit;
	private Long value;

	/**
	 * Overwrites only the six interface fields and leaves id and deviceId as they were. A null rhs
	 * throws NullPointerException at the first getter call.
	 */
	public void copy(IMarkerCounterUnit rhs) {
		color = rhs.getColor();
		duplex = rhs.getDuplex();
		jobType = rhs.getJobType();
		mediaSize = rhs.getMediaSize();
		unit = rhs.getUnit();
		value = rhs.getValue();
	}

}
