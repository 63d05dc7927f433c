/*
 * Declares the property keys and getters of a model-to-template link. It matches the device link
 * except that a model name string takes the place of a device id, and its key list fixes the order
 * Uid, DomainId, ModelName, ThresholdTemplate, AssignedDate.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * The threshold template assigned to a device model within a domain.
 */
public interface IModelAssociatedWithTemplate extends IForeignResource {

	IProperty<Long> Uid = new PropertyImpl<Long>("uid");
	IProperty<Long> DomainId = new PropertyImpl<Long>("domainId");
	IProperty<String> ModelName = new PropertyImpl<String>("modelName");
	IProperty<SuppliesThresholdTemplate> ThresholdTemplate = new PropertyImpl<SuppliesThresholdTemplate>("thresholdTemplate");
	IProperty<Calendar> AssignedDate = new PropertyImpl<Calendar>("assignedDate");

	Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(Uid,
			DomainId, ModelName, ThresholdTemplate, AssignedDate));

	Long getUid();

	String getModelName();

	SuppliesThresholdTemplate getThresholdTemplate();

	Calendar getAssignedDate();

	/**
	 * The only setter declared, so code typed by this interface can assign the resource id but
	 * change nothing else.
	 */
	void setResourceId(Long value);
}
