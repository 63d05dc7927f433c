package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IOutputTray;

/**
 * Mutable holder for an output tray. status is a plain String here, unlike the enum-typed status
 * in MarkerSupplies. Every field may be null.
 */
public class OutputTray implements IOutputTray {
	
	private String description;
	
	private Integer maxCapacity;
	
	private String model;
	
	private String name;
	
	/**
	 * The class does not check remainingCapacity against maxCapacity, so a remaining value greater
	 * than the maximum is stored as given.
	 */
	private Integer remainingCapacity;
	
	private String serialNumber;
	
	private String status;
	
	private TypeEnum type;

	public OutputTray() {
		super();
	}

	/**
	 * Copies all eight IOutputTray properties from element. A null element throws
	 * NullPointerException. OutputTrayEntity relies on this constructor, so any field left out
	 * here is also missing from entities built by copying.
	 */
	public OutputTray(IOutputTray element) {
		super();
		this.description = element.getDescription();
		this.maxCapacity = element.getMaxCapacity();
		this.model = element.getModel();
		this.name = element.getName();
		this.remainingCapacity = element.getRemainingCapacity();
		this.serialNumber = element.getSerialNumber();
		this.status = element.getStatus();
		this.type = element.getType();
	}

	/**
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @return the maxCapacity
	 */
	@Override
	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	/**
	 * @return the model
	 */
	@Override
	public String getModel() {
		return model;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @return the remainingCapacity
	 */
	@Override
	public Integer getRemainingCapacity() {
		return remainingCapacity;
	}

	/**
	 * @return the serialNumber
	 */
	@Override
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @return the status
	 */
	@Override
	public String getStatus() {
		return status;
	}

	/**
	 * @return the type
	 */
	@Override
	public TypeEnum getType() {
		return type;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param maxCapacity the maxCapacity to set
	 */
	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param remainingCapacity the remainingCapacity to set
	 */
	public void setRemainingCapacity(Integer remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}

	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(TypeEnum type) {
		this.type = type;
	}

}
