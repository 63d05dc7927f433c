/*
 * Exposes one device's supply lifecycle figures as a foreign resource attached to the device type,
 * readable either through typed getters or by property id. The static IProperty constants carry
 * ids equal to bean property names of this class. getPropertyValue hands a requested id to Commons
 * BeanUtils, which calls the matching getter on this object. Fields are filled through the setters
 * before reading. deviceId doubles as the foreign resource id, while resourceId is set on its own
 * and returned only by getResourceId.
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

public class SupplyLifecycleResource implements IForeignResource{

	private Long resourceId;
	private Long deviceId;
	
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleSuppliesType;
	private String supplyLifecycleColorantValue;
	private Long supplyLifecyclePageCountFromInstallToReplace;
	private Long supplyLifecycleNumberOfReplacements;
	private Calendar supplyLifecycleTime;
	private Double supplyLifecycleAveragePageCount;
	private Long supplyLifecycleTotalPageCountFromInstallToReplace;
	private Long supplyLifecycleTotalNumberOfReplacements;
	
	/**
	 * Prepended to eight of the eleven property ids so each equals a bean property name; for
	 * example Time becomes "supplyLifecycleTime", which PropertyUtils reads through
	 * getSupplyLifecycleTime().
	 */
	private static final String PREFIX = "supplyLifecycle";
	
	
	/**
	 * Declared but left out of supportedProperties, so getPropertyValue returns null for it even
	 * though getResourceId exists.
	 */
	public static final IProperty<String> ResourceId = new PropertyImpl<>("resourceId");
	/**
	 * PropertyUtils resolves this id to getForeignResourceId, which returns deviceId, so this
	 * property and DeviceId yield the same value.
	 */
	public static final IProperty<String> ForeignResourceId = new PropertyImpl("foreignResourceId");
	public static final IProperty<Long> DeviceId = new PropertyImpl<>("deviceId");
	public static final IProperty<String> SuppliesType = new PropertyImpl(PREFIX+"SuppliesType");
	public static final IProperty<String> ColorantValue = new PropertyImpl(PREFIX+"ColorantValue");
	public static final IProperty<String> PageCountFromInstallToReplace = new PropertyImpl(PREFIX+"PageCountFromInstallToReplace");
	public static final IProperty<String> NumberOfReplacements = new PropertyImpl(PREFIX+"NumberOfReplacements");
	public static final IProperty<String> Time = new PropertyImpl(PREFIX+"Time");
	public static final IProperty<String> AveragePageCount = new PropertyImpl(PREFIX+"AveragePageCount");
	public static final IProperty<String> TotalPageCountFromInstallToReplace = new PropertyImpl(PREFIX+"TotalPageCountFromInstallToReplace");
	public static final IProperty<String> TotalNumberOfReplacements = new PropertyImpl(PREFIX+"TotalNumberOfReplacements");
	
	/**
	 * Fixed read-only list that gates getPropertyValue and is what getPropertyIds returns; adding
	 * or removing through it throws UnsupportedOperationException. A property listed here needs a
	 * getter whose name matches its id, or reading it throws.
	 */
	public static final Collection<IProperty<?>> supportedProperties =Collections.unmodifiableList(Arrays.asList(
			ForeignResourceId,
			DeviceId,
			SuppliesType,
			ColorantValue,
			PageCountFromInstallToReplace,
			NumberOfReplacements,
			Time,
			AveragePageCount,
			TotalPageCountFromInstallToReplace,
			TotalNumberOfReplacements));	
	
	public void setResourceId(Long resourceId){
		this.resourceId= resourceId;
	}
	
	/**
	 * Maps the foreign resource id onto deviceId; setForeignResourceId writes the same field, so
	 * the two names never diverge.
	 */
	public Long getForeignResourceId() {
		return this.getDeviceId();
	}

	public void setForeignResourceId(Long id) {
		this.setDeviceId(id);
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyLifecycleSuppliesType() {
		return supplyLifecycleSuppliesType;
	}

	public void setSupplyLifecycleSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleSuppliesType) {
		this.supplyLifecycleSuppliesType = supplyLifecycleSuppliesType;
	}

	public String getSupplyLifecycleColorantValue() {
		return supplyLifecycleColorantValue;
	}

	public void setSupplyLifecycleColorantValue(String supplyLifecycleColorantValue) {
		this.supplyLifecycleColorantValue = supplyLifecycleColorantValue;
	}

	public Long getSupplyLifecyclePageCountFromInstallToReplace() {
		return supplyLifecyclePageCountFromInstallToReplace;
	}

	public void setSupplyLifecyclePageCountFromInstallToReplace(
			Long supplyLifecyclePageCountFromInstallToReplace) {
		this.supplyLifecyclePageCountFromInstallToReplace = supplyLifecyclePageCountFromInstallToReplace;
	}

	public Calendar getSupplyLifecycleTime() {
		return supplyLifecycleTime;
	}

	public void setSupplyLifecycleTime(Calendar supplyLifecycleTime) {
		this.supplyLifecycleTime = supplyLifecycleTime;
	}

	public Double getSupplyLifecycleAveragePageCount() {
		return supplyLifecycleAveragePageCount;
	}

	public void setSupplyLifecycleAveragePageCount(
			Double supplyLifecycleAveragePageCount) {
		this.supplyLifecycleAveragePageCount = supplyLifecycleAveragePageCount;
	}

	public Long getSupplyLifecycleNumberOfReplacements() {
		return supplyLifecycleNumberOfReplacements;
	}

	public void setSupplyLifecycleNumberOfReplacements(
			Long supplyLifecycleNumberOfReplacements) {
		this.supplyLifecycleNumberOfReplacements = supplyLifecycleNumberOfReplacements;
	}

	public Long getSupplyLifecycleTotalPageCountFromInstallToReplace() {
		return supplyLifecycleTotalPageCountFromInstallToReplace;
	}

	public void setSupplyLifecycleTotalPageCountFromInstallToReplace(
			Long supplyLifecycleTotalPageCountFromInstallToReplace) {
		this.supplyLifecycleTotalPageCountFromInstallToReplace = supplyLifecycleTotalPageCountFromInstallToReplace;
	}

	public Long getSupplyLifecycleTotalNumberOfReplacements() {
		return supplyLifecycleTotalNumberOfReplacements;
	}

	public void setSupplyLifecycleTotalNumberOfReplacements(
			Long supplyLifecycleTotalNumberOfReplacements) {
		this.supplyLifecycleTotalNumberOfReplacements = supplyLifecycleTotalNumberOfReplacements;
	}

	@Override
	public String getResourceClassName() {
		// Reports the device interface's class name, tying this resource to devices rather than to
		// a type of its own.
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return this.resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		// No managed domain is attached; always null.
		return null;
	}
	
	@Override
	public Long getUserResourceId() {
		// Always throws NotImplementedException, so callers must not ask this resource for a user
		// id.
		throw new NotImplementedException();
	}

    @Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Unlisted properties, ResourceId among them, return null without any reflective lookup.
		if (!supportedProperties.contains(property)) {
			return null;
		}
		// PropertyUtils calls the getter named by the id; with Time it invokes
		// getSupplyLifecycleTime and returns the Calendar. The cast is unchecked, so the caller
		// receives whatever runtime type the getter returns. Any failure, such as a missing getter
		// or an exception inside one, is rethrown as a RuntimeException carrying the property id.
		try {
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable t){
			throw new RuntimeException("getProperty failed, property id: "
					+ property.getId(), t);
		}
    }
	
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
	    // Returns the shared read-only list itself, not a copy.
	    return supportedProperties;
	}
}
