/*
 * Carries the current state of one device supply (type, colorant, status, level, capacity, unit,
 * description and replacement time) and exposes it through the IForeignResource contract. Values
 * are filled through the setters and read either directly or through getPropertyValue, which
 * answers only for the IProperty constants in supportedProperties. Each constant's id equals the
 * name of a prefixed bean property, so PropertyUtils maps it to the matching getter by reflection.
 * Nothing is computed or validated here, and every field stays null until set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * DTO class to generate retrieve all Supply Information.
 * 
 * 
 */
public class SupplyInformationResource implements IForeignResource {

	/**
	 * Returned by getResourceId but never served by getPropertyValue, since ResourceId is not in
	 * supportedProperties.
	 */
	private Long resourceId;
	private Long foreignResourceId;
	private Long deviceGroupId;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyInformationSuppliesType;
	private String supplyInformationColorantValue;
	private IMarkerSupplies.StatusEnum supplyInformationStatus;
	/**
	 * Level and capacity are stored as given. Nothing here relates them or checks that the level
	 * stays within the capacity.
	 */
	private Long supplyInformationCurrentLevel;
	private Long supplyInformationMaxCapacity;
	private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyInformationSupplyUnit;
	private String supplyInformationDescription;
	private Calendar supplyInformationReplaceTime;
	
	/**
	 * Joined to each suffix so ids match field and getter names, e.g. PREFIX + "MaxCapacity" gives
	 * supplyInformationMaxCapacity, which is read through getSupplyInformationMaxCapacity.
	 */
	private static final String PREFIX = "supplyInformation";
	
	/**
	 * Renaming a prefixed field or getter without its constant makes getPropertyValue fail at run
	 * time for that id.
	 */
	public static final IProperty<String> ResourceId = new PropertyImpl("resourceId");
	public static final IProperty<String> ForeignResourceId = new PropertyImpl("foreignResourceId");
	public static final IProperty<String> DeviceGroupId = new PropertyImpl("deviceGroupId");
	public static final IProperty<String> SuppliesType = new PropertyImpl(PREFIX + "SuppliesType");
	public static final IProperty<String> ColorantValue = new PropertyImpl(PREFIX + "ColorantValue");
	public static final IProperty<String> Status = new PropertyImpl(PREFIX + "Status");
	public static final IProperty<String> CurrentLevel = new PropertyImpl(PREFIX + "CurrentLevel");
	public static final IProperty<String> MaxCapacity = new PropertyImpl(PREFIX + "MaxCapacity");
	public static final IProperty<String> SupplyUnit = new PropertyImpl(PREFIX + "SupplyUnit");
	public static final IProperty<String> Description = new PropertyImpl(PREFIX + "Description");
	/**
	 * Declared with Calendar, the type its getter returns. The cast in getPropertyValue does not
	 * check T, so every constant's value comes back as its getter's own type.
	 */
	public static final IProperty<Calendar> ReplaceTime = new PropertyImpl(PREFIX + "ReplaceTime");
	
	/**
	 * Whitelist for getPropertyValue, holding ten ids in a fixed order. It is unmodifiable, so
	 * callers cannot alter the shared instance returned by getPropertyIds.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
	        Arrays.<IProperty<?>>asList(
	        		ForeignResourceId,
	        		DeviceGroupId,
	        		SuppliesType,
	                ColorantValue,
	                Status,
	                CurrentLevel,
	                MaxCapacity,
	                SupplyUnit,
	                Description,
	                ReplaceTime));

	/**
	 * The only way to set the id reported by getResourceId.
	 */
	public void setResourceId(Long id) {
		this.resourceId = id;
	}

	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyInformationSuppliesType() {
		return supplyInformationSuppliesType;
	}

	public void setSupplyInformationSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyInformationSuppliesType) {
		this.supplyInformationSuppliesType = supplyInformationSuppliesType;
	}

	public String getSupplyInformationColorantValue() {
		return supplyInformationColorantValue;
	}

	public void setSupplyInformationColorantValue(
			String supplyInformationColorantValue) {
		this.supplyInformationColorantValue = supplyInformationColorantValue;
	}

	public IMarkerSupplies.StatusEnum getSupplyInformationStatus() {
		return supplyInformationStatus;
	}

	public void setSupplyInformationStatus(IMarkerSupplies.StatusEnum supplyInformationStatus) {
		this.supplyInformationStatus = supplyInformationStatus;
	}

	public Long getSupplyInformationCurrentLevel() {
		return supplyInformationCurrentLevel;
	}

	public void setSupplyInformationCurrentLevel(Long supplyInformationCurrentLevel) {
		this.supplyInformationCurrentLevel = supplyInformationCurrentLevel;
	}

	public Long getSupplyInformationMaxCapacity() {
		return supplyInformationMaxCapacity;
	}

	public void setSupplyInformationMaxCapacity(Long supplyInformationMaxCapacity) {
		this.supplyInformationMaxCapacity = supplyInformationMaxCapacity;
	}

	public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getSupplyInformationSupplyUnit() {
		return supplyInformationSupplyUnit;
	}

	public void setSupplyInformationSupplyUnit(
			IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyInformationSupplyUnit) {
		this.supplyInformationSupplyUnit = supplyInformationSupplyUnit;
	}

	public String getSupplyInformationDescription() {
		return supplyInformationDescription;
	}

	public void setSupplyInformationDescription(String supplyInformationDescription) {
		this.supplyInformationDescription = supplyInformationDescription;
	}

	public Calendar getSupplyInformationReplaceTime() {
		return supplyInformationReplaceTime;
	}

	public void setSupplyInformationReplaceTime(Calendar supplyInformationReplaceTime) {
		this.supplyInformationReplaceTime = supplyInformationReplaceTime;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getResourceClassName()
	 */
	@Override
	public String getResourceClassName() {
		// Always reports the device interface's class name, whatever the instance holds.
		return IDevice.class.getName();
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getResourceId()
	 */
	@Override
	public Long getResourceId() {
		return resourceId;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getManagedDomainResourceId()
	 */
	@Override
	public Long getManagedDomainResourceId() {
		// No managed-domain id is kept, so null is returned for every instance.
		return null;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getPropertyValue(net.obsalio.ext.types.IProperty)
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
        // A property outside the whitelist yields null without touching reflection, so callers
        // cannot tell it apart from a listed property whose field is still null.
        if (!supportedProperties.contains(property))
            return null;

        try {
			// PropertyUtils reads the bean property named by the id, e.g. supplyInformationStatus
			// calls getSupplyInformationStatus and returns its StatusEnum value.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable e) {
			// Reflective failures of any kind are wrapped unchecked, with the offending id in the
			// message.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	/**
	 * Exposes the whitelist itself rather than a copy. It is already unmodifiable.
	 */
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getUserResourceId()
	 */
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}



}
