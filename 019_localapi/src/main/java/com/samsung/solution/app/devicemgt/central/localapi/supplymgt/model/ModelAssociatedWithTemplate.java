/*
 * Holds the association between a device model name and a SuppliesThresholdTemplate inside a
 * domain, with the date it was assigned. It exposes its fields through plain getters and setters
 * and also through the generic property interface. In that interface, getPropertyValue maps a
 * property id to the matching getter, and getResourceId and setResourceId read and write the same
 * uid field.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.ext.types.IProperty;

/**
 * Mutable bean with no constructor logic, so every field starts null until a setter or
 * setResourceId fills it.
 */
public class ModelAssociatedWithTemplate implements IModelAssociatedWithTemplate{
	private Long uid;
	private Long domainId;
	private String modelName;
	private SuppliesThresholdTemplate thresholdTemplate;
	private Calendar assignedDate;
	/**
	 * @return the uid
	 */
	public Long getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(Long uid) {
		this.uid = uid;
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @return the modelName
	 */
	public String getModelName() {
		return modelName;
	}
	/**
	 * @param modelName the modelName to set
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	/**
	 * @return the thresholdTemplate
	 */
	public SuppliesThresholdTemplate getThresholdTemplate() {
		return thresholdTemplate;
	}
	/**
	 * @param thresholdTemplate the thresholdTemplate to set
	 */
	public void setThresholdTemplate(SuppliesThresholdTemplate thresholdTemplate) {
		this.thresholdTemplate = thresholdTemplate;
	}
	/**
	 * @return the assignedDate
	 */
	public Calendar getAssignedDate() {
		return assignedDate;
	}
	/**
	 * @param assignedDate the assignedDate to set
	 */
	public void setAssignedDate(Calendar assignedDate) {
		this.assignedDate = assignedDate;
	}

	
	@Override
	public String getResourceClassName() {
		return null;
	}
	@Override
	public Long getResourceId() {
		// The resource id and uid are one field, so changing either one changes what the other
		// returns.
		return uid;
	}
	@Override
	public void setResourceId(Long value) {
		// Delegates to setUid so that any logic added to setUid later also runs on this path.
		setUid(value);
	}
	@Override
	public Long getManagedDomainResourceId() {
		// Returns null whatever domainId holds; the domain id is only reachable through
		// getDomainId or the DomainId property.
		return null;
	}
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		T value = null;
		// Compares property ids by string equality against the interface's property constants. A
		// null property throws NullPointerException here, and an unrecognised id falls through and
		// returns null.
		if (property.getId().equals(Uid.getId())) {
			// The unchecked cast is erased at runtime, so asking for a property with the wrong
			// type parameter fails with ClassCastException only where the caller uses the result.
			value = (T)getUid();
		} else if (property.getId().equals(IModelAssociatedWithTemplate.DomainId.getId())) {
			value = (T)getDomainId();
		} else if (property.getId().equals(ModelName.getId())) {
			value = (T)getModelName();
		} else if (property.getId().equals(ThresholdTemplate.getId())) {
			value = (T)getThresholdTemplate();
		} else if (property.getId().equals(AssignedDate.getId())) {
			value =  (T)getAssignedDate();		
		}
		return value;
	}
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Returns the interface's shared list as-is, so every instance reports the same property
		// set.
		return IModelAssociatedWithTemplate.supportedProperties;
	}
	@Override
	public Long getUserResourceId() {
		return null;
	}
	@Override
	public Long getForeignResourceId() {
		return null;
	}
}
