/*
 * Holds one marker counter reading as plain mutable state. The copy constructor takes every getter
 * result of another IMarkerCounterUnit, and the setters let a caller change each part afterwards.
 * The getters return the stored values as they are.
 */
package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * Mutable copy of one IMarkerCounterUnit: a counter value together with the color, duplex, job
 * type, media size and unit it applies to.
 */
public class MarkerCounterUnit implements IMarkerCounterUnit {

	private ColorEnum color;

	private DuplexEnum duplex;

	private JobTypeEnum jobType;

	private MediaSizeEnum mediaSize;

	private UnitEnum unit;

	/**
	 * Boxed Long, so it may be null. Unboxing a null result from getValue into a long throws
	 * NullPointerException.
	 */
	private Long value;

	/**
	 * Leaves all six fields null until the setters fill them, so every getter returns null on a
	 * fresh instance.
	 */
	public MarkerCounterUnit(){}

	/**
	 * Copies all six fields; a null element throws NullPointerException.
	 */
	public MarkerCounterUnit(IMarkerCounterUnit element){
		this.color = element.getColor();
		this.duplex = element.getDuplex();
		this.jobType = element.getJobType();
		this.mediaSize = element.getMediaSize();
		this.unit = element.getUnit();
		this.value = element.getValue();
	}
	
	@Override
	public ColorEnum getColor() {
		return this.color;
	}

	@Override
	public DuplexEnum getDuplex() {
		return this.duplex;
	}

	@Override
	public JobTypeEnum getJobType() {
		return this.jobType;
	}

	@Override
	public MediaSizeEnum getMediaSize() {
		return this.mediaSize;
	}

	@Override
	public UnitEnum getUnit() {
		return this.unit;
	}

	@Override
	public Long getValue() {
		return this.value;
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
}
