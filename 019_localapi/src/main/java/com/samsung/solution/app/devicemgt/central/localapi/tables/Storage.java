/*
 * Describes one storage area as a mutable IStorage bean, populated either through setters or by
 * the copy constructor, which reads each of the source's six getters once. Getters and setters
 * only move values in and out.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IStorage;

public class Storage implements IStorage {
	
	private Integer allocationFailures;
	private Integer allocationUnits;
	private String description;
	/**
	 * size and used are independent boxed Integers. Nothing here keeps used at or below size, and
	 * either may be null.
	 */
	private Integer size;
	private TypeEnum type;
	private Integer used;

	public Storage() {
	}

	/**
	 * Throws NullPointerException if element is null, and null values from the source stay null.
	 */
	public Storage(IStorage element) {
		this.allocationFailures = element.getAllocationFailures();
		this.allocationUnits = element.getAllocationUnits();
		this.description = element.getDescription();
		this.size = element.getSize();
		this.type = element.getType();
		this.used = element.getUsed();
	}

	@Override
	public Integer getAllocationFailures() {
		return allocationFailures;
	}

	@Override
	public Integer getAllocationUnits() {
		return allocationUnits;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Integer getSize() {
		return size;
	}

	@Override
	public TypeEnum getType() {
		return type;
	}

	@Override
	public Integer getUsed() {
		return used;
	}

	public void setAllocationFailures(Integer allocationFailures) {
		this.allocationFailures = allocationFailures;
	}

	public void setAllocationUnits(Integer allocationUnits) {
		this.allocationUnits = allocationUnits;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}

	public void setUsed(Integer used) {
		this.used = used;
	}
}
