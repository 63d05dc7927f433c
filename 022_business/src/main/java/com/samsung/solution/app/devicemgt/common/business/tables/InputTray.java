/*
 * Keeps a detached, editable record of one input tray's eleven values. The copying constructor
 * takes them from any IInputTray, and the setters change them one at a time afterwards. Getters
 * hand back exactly what was stored, so the object satisfies IInputTray with no computation of its
 * own. CapacityUnitEnum and TypeEnum resolve as member types inherited from IInputTray, while the
 * status type is imported separately.
 */
package com.samsung.solution.app.devicemgt.common.business.tables;

import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.SubUnitStatusEnum;

/**
 * Mutable copy of an IInputTray; the setters let fields change after copying.
 */
public class InputTray  implements IInputTray{

	private CapacityUnitEnum capacityUnit;
	/**
	 * Level and capacity are boxed, so either may be null. Nothing requires the current level to
	 * stay at or below the maximum; for example, 120 with a maximum of 100 is kept as given.
	 */
	private Integer currentLevel;
	private String description;
	private Integer maxCapacity;
	private String mediaName;
	private String mediaType;
	private String model;
	private String name;
	private String serialNumber;
	private SubUnitStatusEnum status;
	private TypeEnum type;

	/**
	 * Every field stays null until a setter fills it.
	 */
	public InputTray (){}
	
	/**
	 * Copies all eleven fields; mediaType is set after status, but order has no effect since each
	 * assignment is independent. A null element throws NullPointerException.
	 */
	public InputTray (IInputTray element){
		this.capacityUnit = element.getCapacityUnit();
		this.currentLevel = element.getCurrentLevel();
		this.description = element.getDescription();
		this.maxCapacity = element.getMaxCapacity();
		this.mediaName = element.getMediaName();
		this.model = element.getModel();
		this.name = element.getName();
		this.serialNumber = element.getSerialNumber();
		this.status = element.getStatus();
		this.mediaType = element.getMediaType();
		this.type = element.getType();
	}
	@Override
	public CapacityUnitEnum getCapacityUnit() {
		return this.capacityUnit;
	}

	@Override
	public Integer getCurrentLevel() {
		return this.currentLevel;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public Integer getMaxCapacity() {
		return this.maxCapacity;
	}

	@Override
	public String getMediaName() {
		return this.mediaName;
	}

	@Override
	public String getMediaType() {
		return this.mediaType;
	}

	@Override
	public String getModel() {
		return this.model;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getSerialNumber() {
		return this.serialNumber;
	}

	@Override
	public SubUnitStatusEnum getStatus() {
		return this.status;
	}

	@Override
	public TypeEnum getType() {
		return this.type;
	}

	public void setCapacityUnit(CapacityUnitEnum capacityUnit) {
		this.capacityUnit = capacityUnit;
	}

	/**
	 * Takes any value, including null or a negative number; no range check is made.
	 */
	public void setCurrentLevel(Integer currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(SubUnitStatusEnum status) {
		this.status = status;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}
}
