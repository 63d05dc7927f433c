package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.IOutputTray;

/**
 * Mutable copy of IOutputTray. Status is a free-form String here, not an enum. TypeEnum is the
 * type nested in IOutputTray, not the one in IStorage or IStorageFile.
 */
public class OutputTray implements IOutputTray {
	
	private String description;
	private Integer maxCapacity;
	private String model;
	private String name;
	private Integer remainingCapacity;
	private String serialNumber;
	private String status;
	private TypeEnum type;

	public OutputTray() {
	}

	/**
	 * Fields are copied without validation. remainingCapacity is not checked against maxCapacity,
	 * and a null element throws NullPointerException.
	 */
	public OutputTray(IOutputTray element) {
		this.description = element.getDescription();
		this.maxCapacity = element.getMaxCapacity();
		this.model = element.getModel();
		this.name = element.getName();
		this.remainingCapacity = element.getRemainingCapacity();
		this.serialNumber = element.getSerialNumber();
		this.status = element.getStatus();
		this.type = element.getType();
	}
	
	public String getDescription() {
		return description;
	}
	
	public Integer getMaxCapacity() {
		return maxCapacity;
	}
	
	public String getModel() {
		return model;
	}
	
	public String getName() {
		return name;
	}
	
	public Integer getRemainingCapacity() {
		return remainingCapacity;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public String getStatus() {
		return status;
	}
	
	public TypeEnum getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setRemainingCapacity(Integer remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}
}
