/*
 * Holds one forecast record for a device supply (its supply type, colorant string and expected
 * replacement date) and exposes it through the IForeignResource contract. Callers fill it through
 * the setters, then read it either directly or generically through getPropertyValue, which answers
 * only for the IProperty constants listed in supportedProperties. Each constant's id is a bean
 * property name, so getPropertyValue resolves it by reflection with PropertyUtils onto the
 * matching getter. The resource is always reported under the device interface's class name.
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
 * Each instance is a mutable bean with no validation, and every field stays null until its setter
 * runs.
 */
public class SupplyForecastDetailsResource implements IForeignResource {

	/**
	 * Returned by getResourceId and written only by setResourceId. ResourceId is absent from
	 * supportedProperties, so getPropertyValue never serves it.
	 */
	private Long resourceId;
	private Long foreignResourceId;
	private Long deviceGroupId;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyForecastDetailsSuppliesType;
	private String supplyForecastDetailsColorantValue;
	private Calendar supplyForecastDetailsExpectedReplacementDate;
	
	/**
	 * Shared prefix that makes property ids equal the prefixed field names, e.g. PREFIX +
	 * "ColorantValue" gives supplyForecastDetailsColorantValue, which is read through
	 * getSupplyForecastDetailsColorantValue.
	 */
	private static final String PREFIX = "supplyForecastDetails";
	
	/**
	 * Each listed id must equal a readable bean property of this class, or getPropertyValue throws
	 * a RuntimeException at run time for that id.
	 */
	public static final IProperty<String> ResourceId = new PropertyImpl("resourceId");
	public static final IProperty<String> ForeignResourceId = new PropertyImpl("foreignResourceId");
	public static final IProperty<String> DeviceGroupId = new PropertyImpl("deviceGroupId");
	public static final IProperty<String> SuppliesType = new PropertyImpl(PREFIX + "SuppliesType");
	public static final IProperty<String> ColorantValue = new PropertyImpl(PREFIX + "ColorantValue");
	public static final IProperty<String> ExpectedReplacementDate = new PropertyImpl(PREFIX + "ExpectedReplacementDate");
	
	/**
	 * Whitelist checked by getPropertyValue. Because ResourceId is left out, a lookup with it
	 * returns null. The list is unmodifiable, so sharing it through getPropertyIds does not let
	 * callers change it.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
	        Arrays.<IProperty<?>>asList(
	        		ForeignResourceId,
	        		DeviceGroupId,
	        		SuppliesType,
	                ColorantValue,
	                ExpectedReplacementDate));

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

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyForecastDetailsSuppliesType() {
		return supplyForecastDetailsSuppliesType;
	}

	public void setSupplyForecastDetailsSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyForecastDetailsSuppliesType) {
		this.supplyForecastDetailsSuppliesType = supplyForecastDetailsSuppliesType;
	}

	public String getSupplyForecastDetailsColorantValue() {
		return supplyForecastDetailsColorantValue;
	}

	public void setSupplyForecastDetailsColorantValue(
			String supplyForecastDetailsColorantValue) {
		this.supplyForecastDetailsColorantValue = supplyForecastDetailsColorantValue;
	}

	public Calendar getSupplyForecastDetailsExpectedReplacementDate() {
		return supplyForecastDetailsExpectedReplacementDate;
	}

	public void setSupplyForecastDetailsExpectedReplacementDate(
			Calendar supplyForecastDetailsExpectedReplacementDate) {
		this.supplyForecastDetailsExpectedReplacementDate = supplyForecastDetailsExpectedReplacementDate;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getResourceClassName()
	 */
	@Override
	public String getResourceClassName() {
		// Reports the owning resource type as the device interface, independent of instance state.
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
		// No managed domain is tracked here, so callers always receive null.
		return null;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getPropertyValue(net.obsalio.ext.types.IProperty)
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
        // Unlisted properties short-circuit to null before any reflection, which looks the same to
        // callers as a listed field that is still null.
        if (!supportedProperties.contains(property))
            return null;

        try {
			// The id is used as a bean property name. The cast to T is unchecked, so the runtime
			// type is the getter's own, e.g. Calendar for ExpectedReplacementDate.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable e) {
			// Any reflective failure, such as a missing getter, is rethrown unchecked with the id
			// in the message so the failing constant can be identified.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	/**
	 * Returns the same shared unmodifiable list, in its declared order.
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
