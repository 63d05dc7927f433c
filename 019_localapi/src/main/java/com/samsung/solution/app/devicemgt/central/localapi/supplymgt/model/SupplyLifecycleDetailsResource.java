/*
 * Holds the lifecycle record of one device supply: when it was installed, ran low, became empty
 * and was replaced, and the page counts at install and across each stage, plus its type, colorant
 * and device group. It implements IForeignResource, so besides the direct getters the values can
 * be read through getPropertyValue. That method accepts only the constants in supportedProperties
 * and maps each id onto a prefixed bean getter via PropertyUtils. The class only stores values and
 * derives no counts or durations from the times. Fields start null and are filled through the
 * setters before reading.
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
 * DTO class to generate retrieve all Supply Lifecycle Details.
 * 
 * 
 */
public class SupplyLifecycleDetailsResource implements IForeignResource {

	/**
	 * Set through setResourceIdId and read through getResourceId. It has no entry in
	 * supportedProperties, so getPropertyValue returns null for ResourceId.
	 */
	private Long resourceId;
	/**
	 * Reachable only through its own getter: this class declares no ForeignResourceId constant, so
	 * getPropertyValue cannot serve it.
	 */
	private Long foreignResourceId;
	private Long deviceGroupId;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleDetailsSuppliesType;
	private String supplyLifecycleDetailsColorantValue;
	/**
	 * Page counts are stored as given for each stage. Nothing here sums them or checks them
	 * against the stage times below.
	 */
	private Long supplyLifecycleDetailsPageCountOnInstall;
	private Long supplyLifecycleDetailsPageCountFromInstallToLow;
	private Long supplyLifecycleDetailsPageCountFromLowToEmpty;
	private Long supplyLifecycleDetailsPageCountFromEmptyToReplace;
	/**
	 * The four stage timestamps are kept independently, and no order between install, low, empty
	 * and replace is enforced.
	 */
	private Calendar supplyLifecycleDetailsInstallTime;
	private Calendar supplyLifecycleDetailsLowTime;
	private Calendar supplyLifecycleDetailsEmptyTime;
	private Calendar supplyLifecycleDetailsReplaceTime;
	
	/**
	 * Joined to each suffix so ids equal the field names, e.g. PREFIX + "LowTime" gives
	 * supplyLifecycleDetailsLowTime, which PropertyUtils reads through
	 * getSupplyLifecycleDetailsLowTime.
	 */
	private static final String PREFIX = "supplyLifecycleDetails";
	
	/**
	 * Each listed id must stay in step with a getter name. Renaming only one side makes
	 * getPropertyValue throw for that id.
	 */
	public static final IProperty<String> ResourceId = new PropertyImpl("resourceId");
	public static final IProperty<String> DeviceGroupId = new PropertyImpl("deviceGroupId");
	public static final IProperty<String> SuppliesType = new PropertyImpl(PREFIX + "SuppliesType");
	public static final IProperty<String> ColorantValue = new PropertyImpl(PREFIX + "ColorantValue");
	public static final IProperty<String> PageCountOnInstall = new PropertyImpl(PREFIX + "PageCountOnInstall");
	public static final IProperty<String> PageCountFromInstallToLow = new PropertyImpl(PREFIX + "PageCountFromInstallToLow");
	public static final IProperty<String> PageCountFromLowToEmpty = new PropertyImpl(PREFIX + "PageCountFromLowToEmpty");
	public static final IProperty<String> PageCountFromEmptyToReplace = new PropertyImpl(PREFIX + "PageCountFromEmptyToReplace");	
	/**
	 * Declared with String, but reading it through getPropertyValue returns the Calendar held by
	 * the field, because the cast there does not check T.
	 */
	public static final IProperty<String> InstallTime = new PropertyImpl(PREFIX + "InstallTime");
	public static final IProperty<String> LowTime = new PropertyImpl(PREFIX + "LowTime");
	public static final IProperty<String> EmptyTime = new PropertyImpl(PREFIX + "EmptyTime");
	public static final IProperty<String> ReplaceTime = new PropertyImpl(PREFIX + "ReplaceTime");

	
	/**
	 * Whitelist of eleven ids for getPropertyValue, with the times listed before the page counts.
	 * The list is unmodifiable and is shared as is by getPropertyIds.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
	        Arrays.<IProperty<?>>asList(
	        		DeviceGroupId,
	        		SuppliesType,
	                ColorantValue,
	                InstallTime,
	                LowTime,
	                EmptyTime,
	                ReplaceTime,
	                PageCountOnInstall,
	                PageCountFromInstallToLow,
	                PageCountFromLowToEmpty,
	                PageCountFromEmptyToReplace));

	/**
	 * The only writer of resourceId, whose value getResourceId returns.
	 */
	public void setResourceIdId(Long id) {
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

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyLifecycleDetailsSuppliesType() {
		return supplyLifecycleDetailsSuppliesType;
	}

	public void setSupplyLifecycleDetailsSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleDetailsSuppliesType) {
		this.supplyLifecycleDetailsSuppliesType = supplyLifecycleDetailsSuppliesType;
	}

	public String getSupplyLifecycleDetailsColorantValue() {
		return supplyLifecycleDetailsColorantValue;
	}

	public void setSupplyLifecycleDetailsColorantValue(
			String supplyLifecycleDetailsColorantValue) {
		this.supplyLifecycleDetailsColorantValue = supplyLifecycleDetailsColorantValue;
	}

	public Long getSupplyLifecycleDetailsPageCountOnInstall() {
		return supplyLifecycleDetailsPageCountOnInstall;
	}

	public void setSupplyLifecycleDetailsPageCountOnInstall(
			Long supplyLifecycleDetailsPageCountOnInstall) {
		this.supplyLifecycleDetailsPageCountOnInstall = supplyLifecycleDetailsPageCountOnInstall;
	}

	public Long getSupplyLifecycleDetailsPageCountFromInstallToLow() {
		return supplyLifecycleDetailsPageCountFromInstallToLow;
	}

	public void setSupplyLifecycleDetailsPageCountFromInstallToLow(
			Long supplyLifecycleDetailsPageCountFromInstallToLow) {
		this.supplyLifecycleDetailsPageCountFromInstallToLow = supplyLifecycleDetailsPageCountFromInstallToLow;
	}

	public Long getSupplyLifecycleDetailsPageCountFromLowToEmpty() {
		return supplyLifecycleDetailsPageCountFromLowToEmpty;
	}

	public void setSupplyLifecycleDetailsPageCountFromLowToEmpty(
			Long supplyLifecycleDetailsPageCountFromLowToEmpty) {
		this.supplyLifecycleDetailsPageCountFromLowToEmpty = supplyLifecycleDetailsPageCountFromLowToEmpty;
	}

	public Long getSupplyLifecycleDetailsPageCountFromEmptyToReplace() {
		return supplyLifecycleDetailsPageCountFromEmptyToReplace;
	}

	public void setSupplyLifecycleDetailsPageCountFromEmptyToReplace(
			Long supplyLifecycleDetailsPageCountFromEmptyToReplace) {
		this.supplyLifecycleDetailsPageCountFromEmptyToReplace = supplyLifecycleDetailsPageCountFromEmptyToReplace;
	}

	public Calendar getSupplyLifecycleDetailsInstallTime() {
		return supplyLifecycleDetailsInstallTime;
	}

	public void setSupplyLifecycleDetailsInstallTime(
			Calendar supplyLifecycleDetailsInstallTime) {
		this.supplyLifecycleDetailsInstallTime = supplyLifecycleDetailsInstallTime;
	}

	public Calendar getSupplyLifecycleDetailsLowTime() {
		return supplyLifecycleDetailsLowTime;
	}

	public void setSupplyLifecycleDetailsLowTime(Calendar supplyLifecycleDetailsLowTime) {
		this.supplyLifecycleDetailsLowTime = supplyLifecycleDetailsLowTime;
	}

	public Calendar getSupplyLifecycleDetailsEmptyTime() {
		return supplyLifecycleDetailsEmptyTime;
	}

	public void setSupplyLifecycleDetailsEmptyTime(Calendar supplyLifecycleDetailsEmptyTime) {
		this.supplyLifecycleDetailsEmptyTime = supplyLifecycleDetailsEmptyTime;
	}

	public Calendar getSupplyLifecycleDetailsReplaceTime() {
		return supplyLifecycleDetailsReplaceTime;
	}

	public void setSupplyLifecycleDetailsReplaceTime(
			Calendar supplyLifecycleDetailsReplaceTime) {
		this.supplyLifecycleDetailsReplaceTime = supplyLifecycleDetailsReplaceTime;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getResourceClassName()
	 */
	@Override
	public String getResourceClassName() {
		// Reports the device interface's class name for every instance.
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
		// No managed-domain id is held, so null comes back in every case.
		return null;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.ext.types.IForeignResource#getPropertyValue(net.obsalio.ext.types.IProperty)
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
        // Ids outside the whitelist return null before any reflection, the same result that a
        // listed but unset field gives.
        if (!supportedProperties.contains(property))
            return null;

        try {
			// The id names the bean property to read, e.g.
			// supplyLifecycleDetailsPageCountOnInstall resolves to
			// getSupplyLifecycleDetailsPageCountOnInstall and yields its Long.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable e) {
			// Every reflective failure is rethrown unchecked and carries the id, so the mapping
			// that failed can be found.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}	}

	/**
	 * Returns the shared unmodifiable whitelist, in the order declared above.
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
