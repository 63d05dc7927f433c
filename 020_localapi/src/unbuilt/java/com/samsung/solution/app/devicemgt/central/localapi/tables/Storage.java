package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IStorage;

/**
 * Mutable holder for one storage area. Every field may be null.
 */
public class Storage implements IStorage {
	
	private Integer allocationFailures;
	
	/**
	 * size and used are stored as given. The class does not convert them between allocation units
	 * and bytes, and does not check that used is at most size.
	 */
	private Integer allocationUnits;
	
	private String description;
	
	private Integer size;
	
	private TypeEnum type;
	
	private Integer used;

	public Storage() {
		super();
	}

	/**
	 * Copies all six IStorage properties from element. A null element throws NullPointerException.
	 */
	public Storage(IStorage element) {
		this.allocationFailures = element.getAllocationFailures();
		this.allocationUnits = element.getAllocationUnits();
		this.description = element.getDescription();
		this.size = element.getSize();
		this.type = element.getType();
		this.used = element.getUsed();
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getAllocationFailures()
	 */
	@Override
	public Integer getAllocationFailures() {
		return allocationFailures;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getAllocationUnits()
	 */
	@Override
	public Integer getAllocationUnits() {
		return allocationUnits;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getSize()
	 */
	@Override
	public Integer getSize() {
		return size;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getType()
	 */
	@Override
	public TypeEnum getType() {
		return type;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorage#getUsed()
	 */
	@Override
	public Integer getUsed() {
		return used;
	}

	/**
	 * @param allocationFailures the allocationFailures to set
	 */
	public void setAllocationFailures(Integer allocationFailures) {
		this.allocationFailures = allocationFailures;
	}

	/**
	 * @param allocationUnits the allocationUnits to set
	 */
	public void setAllocationUnits(Integer allocationUnits) {
		this.allocationUnits = allocationUnits;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(TypeEnum type) {
		this.type = type;
	}

	/**
	 * @param used the used to set
	 */
	public void setUsed(Integer used) {
		this.used = used;
	}
	
}
