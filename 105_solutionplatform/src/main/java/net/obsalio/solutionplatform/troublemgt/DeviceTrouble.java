/*
 * Holds one device trouble record as a JavaBean and exposes it through the IForeignResource
 * property interface. Static IProperty constants name its values, and getPropertyValue turns a
 * constant's id into a bean property name and reads it by reflection through the matching getter,
 * so each id must match a getter name. Only the seven trouble properties are advertised by
 * getPropertyIds and supports. The device id is also returned as the foreign resource id.
 */
package net.obsalio.solutionplatform.troublemgt;

import java.lang.reflect.InvocationTargetException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Data transfer object class representing a trouble
 */
public class DeviceTrouble implements IForeignResource {

	private static final String PREFIX = "trouble";
	/**
	 * Each id is the bean property name with its "trouble" prefix, so for example "troubleCode"
	 * resolves to getTroubleCode when read through getPropertyValue.
	 */
	public static final IProperty<Integer> Code = (IProperty) new PropertyImpl(PREFIX + "Code");
	public static final IProperty<String> Description = (IProperty) new PropertyImpl(PREFIX + "Description");
	public static final IProperty<Calendar> DateBegin = (IProperty) new PropertyImpl(PREFIX + "DateBegin");
	public static final IProperty<Calendar> DateEnd = (IProperty) new PropertyImpl(PREFIX + "DateEnd");
	public static final IProperty<TroubleDescriptorSeverity> SeverityLevel = (IProperty) new PropertyImpl(PREFIX + "SeverityLevel");
	public static final IProperty<Integer> MarkerSupplyIndex = (IProperty) new PropertyImpl(PREFIX + "MarkerSupplyIndex");
	public static final IProperty<String> MarkerColorantValue = (IProperty) new PropertyImpl(PREFIX + "MarkerColorantValue");
	/**
	 * ResourceId and DeviceId carry no prefix and are left out of supportedProperties, so
	 * supports("resourceId") is false, yet getPropertyValue(ResourceId) still reads getResourceId.
	 */
	public static final IProperty<Long> ResourceId = (IProperty) new PropertyImpl("resourceId");
	public static final IProperty<Long> DeviceId = (IProperty) new PropertyImpl("deviceId");
	
	/**
	 * Wrapped unmodifiable, so callers of getPropertyIds cannot add or remove entries from this
	 * shared static list.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.<IProperty<?>>unmodifiableList(
			Arrays.<IProperty<?>> asList(DeviceTrouble.Code, DeviceTrouble.Description, DeviceTrouble.DateBegin, 
					DeviceTrouble.DateEnd, DeviceTrouble.SeverityLevel, DeviceTrouble.MarkerSupplyIndex, 
					DeviceTrouble.MarkerColorantValue));
	
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Reads the value by reflection, so the returned type depends on the getter and is cast
		// unchecked to T.
		try {
			String key = property.getId();
			// Lowercases the first letter to follow bean naming, so an id "TroubleCode" becomes
			// "troubleCode"; an empty id throws here.
			key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
			return (T) PropertyUtils.getProperty(this, key);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// A property with no matching getter yields null instead of an error, so an unknown
			// property reads the same as an unset one.
			return null;
		}
	}
	
	/**
	 * Exact, case-sensitive match against the ids in supportedProperties; "troublecode" would
	 * return false.
	 */
	public boolean supports(String propertyName) {
		for (IProperty<?> property : supportedProperties) {
			if (property.getId().equals(propertyName)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}
	
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	/**
	 * Same value as getResourceId.
	 */
	public Long getId() {
		return getResourceId();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getForeignResourceId() {
		// The owning device's id serves as the foreign key, so this is null until setDeviceId is
		// called.
		return getDeviceId();
	}

	public void setForeignResourceId(Long value) {
	}

	@Override
	public String getResourceClassName() {
		return "com.samsung.solution.app.reports.central.localapi.troublemgt.AlertResourceImpl";
	}

	@Override
	public Long getManagedDomainResourceId() {
		// No managed domain is associated, so this is always null.
		return null;
	}
	
	/**
	 * Pattern of month.day.year hour:minute on a 24-hour clock, used only by toString.
	 */
	private static final Format dateFormat = new SimpleDateFormat("MM.dd.yyyy HH:mm");
	
	private Long resourceId;

	private Long deviceId;

	private Integer troubleCode;
	private TroubleDescriptorSeverity troubleSeverityLevel;
	private Calendar troubleDateBegin;
	private Calendar troubleDateEnd;
	/**
	 * Starts at -1 rather than null, so toString and getPropertyValue show -1 until a supply index
	 * is set.
	 */
	private Integer troubleMarkerSupplyIndex = -1;
	
	private String troubleMarkerColorantValue;
	private String troubleDescription;
	
	
	/**
	 * constructor
	 */
	public DeviceTrouble() {
		
	}

	/**
	 * @param resourceId the resourceId to set
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * @return the deviceId
	 */
	public Long getDeviceId() {
		return deviceId;
	}

	/**
	 * @param troubleSeverityLevel the troubleSeverityLevel to set
	 */
	public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
		this.troubleSeverityLevel = troubleSeverityLevel;
	}

	/**
	 * @return the troubleSeverityLevel
	 */
	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}

	/**
	 * @param troubleDateBegin the troubleDateBegin to set
	 */
	public void setTroubleDateBegin(Calendar troubleDateBegin) {
		this.troubleDateBegin = troubleDateBegin;
	}

	/**
	 * @return the troubleDateBegin
	 */
	public Calendar getTroubleDateBegin() {
		return troubleDateBegin;
	}

	/**
	 * @param troubleDateEnd the troubleDateEnd to set
	 */
	public void setTroubleDateEnd(Calendar troubleDateEnd) {
		this.troubleDateEnd = troubleDateEnd;
	}

	/**
	 * @return the troubleDateEnd
	 */
	public Calendar getTroubleDateEnd() {
		return troubleDateEnd;
	}

	/**
	 * @param troubleMarkerSupplyIndex the troubleMarkerSupplyIndex to set
	 */
	public void setTroubleMarkerSupplyIndex(Integer troubleMarkerSupplyIndex) {
		this.troubleMarkerSupplyIndex = troubleMarkerSupplyIndex;
	}

	/**
	 * @return the troubleMarkerSupplyIndex
	 */
	public Integer getTroubleMarkerSupplyIndex() {
		return troubleMarkerSupplyIndex;
	}

	/**
	 * @param troubleCode the troubleCode to set
	 */
	public void setTroubleCode(Integer troubleCode) {
		this.troubleCode = troubleCode;
	}

	/**
	 * @return the troubleCode
	 */
	public Integer getTroubleCode() {
		return troubleCode;
	}
	
	/**
	 * @param troubleMarkerColorantValue the troubleMarkerColorantValue to set
	 */
	public void setTroubleMarkerColorantValue(String troubleMarkerColorantValue) {
		this.troubleMarkerColorantValue = troubleMarkerColorantValue;
	}

	/**
	 * @return the troubleMarkerColorantValue
	 */
	public String getTroubleMarkerColorantValue() {
		return troubleMarkerColorantValue;
	}

	@Override
	public String toString() {
		// Null dates print as the text "null" instead of being formatted; set dates are rendered
		// with dateFormat from their getTime instant.
		return "id: " + getResourceId() + 
				", deviceId: " + deviceId + 
				", troubleCode: " + troubleCode + 
				", troubleSeverityLevel: " + troubleSeverityLevel + 
				", troubleMarkerSupplyIndex: " + troubleMarkerSupplyIndex + 
				", troubleMarkerColorantValue: " + troubleMarkerColorantValue +                                                                                   
				", troubleDateBegin: " + (troubleDateBegin != null ?  dateFormat.format(troubleDateBegin.getTime()) : "null") + 
				", troubleDateEnd: " + (troubleDateEnd != null ? dateFormat.format(troubleDateEnd.getTime()) : "null");
	}

	/**
	 * @param troubleDescription the troubleDescription to set
	 */
	public void setTroubleDescription(String troubleDescription) {
		this.troubleDescription = troubleDescription;
	}

	/**
	 * @return the troubleDescription
	 */
	public String getTroubleDescription() {
		return troubleDescription;
	}
}
