/*
 * Describes one device trouble and exposes it as a foreign resource keyed by its device. Seven
 * properties named with the "trouble" prefix are listed in supportedProperties. getPropertyValue
 * and supports match a requested id against that list, and values are read through
 * commons-beanutils from the bean getter of the same name. ResourceId and DeviceId are declared as
 * properties but are not in the list, so getPropertyValue returns null for them and supports
 * reports false. toString formats both dates through a per-call copy of one shared
 * SimpleDateFormat.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.AlertResourceImpl;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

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

public class DeviceTrouble implements IForeignResource {

	/**
	 * The prefix makes each property id equal a bean property name, for example "trouble" + "Code"
	 * gives "troubleCode", which PropertyUtils resolves to getTroubleCode.
	 */
	private static final String PREFIX = "trouble";
	
	public static final IProperty<Integer> Code = new PropertyImpl<Integer>(PREFIX + "Code");
	public static final IProperty<String> Description = new PropertyImpl<String>(PREFIX + "Description");
	public static final IProperty<Calendar> DateBegin = new PropertyImpl<Calendar>(PREFIX + "DateBegin");
	public static final IProperty<Calendar> DateEnd = new PropertyImpl<Calendar>(PREFIX + "DateEnd");
	public static final IProperty<TroubleDescriptorSeverity> SeverityLevel = new PropertyImpl<TroubleDescriptorSeverity>(
			PREFIX + "SeverityLevel");
	public static final IProperty<Integer> MarkerSupplyIndex = new PropertyImpl<Integer>(PREFIX + "MarkerSupplyIndex");
	public static final IProperty<String> MarkerColorantValue = new PropertyImpl<String>(PREFIX + "MarkerColorantValue");

	public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
	public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");

	/**
	 * Only these seven ids are resolvable by getPropertyValue and supports; the list is
	 * unmodifiable, so adding a property means editing this declaration.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.<IProperty<?>> asList(Code, Description, DateBegin, DateEnd,
			SeverityLevel, MarkerSupplyIndex, MarkerColorantValue));

	/**
	 * Values are returned as the getter yields them, so the two dates come back as Calendar
	 * objects, not milliseconds; the cast is unchecked, so a mismatched type only fails where the
	 * caller uses the result.
	 */
	public <T> T getPropertyValue(IProperty<T> property) {
		for (IProperty<?> p : supportedProperties) {
			if (p.getId().equals(property.getId())) {
				try {
					return (T) PropertyUtils.getProperty(this, p.getId());
				} catch (Throwable ex) {
					// Any failure while reading the bean property is wrapped in a RuntimeException
					// that names the property id.
					throw new RuntimeException("getProperty failed," + " property id: " + p.getId(), ex);
				}
			}
		}
		return null;
	}

	/**
	 * The name must match exactly: "troubleCode" gives true, while "deviceId" gives false because
	 * DeviceId is not in supportedProperties.
	 */
	public boolean supports(String propertyName) {
		for (IProperty<?> property : supportedProperties) {
			if (property.getId().equals(propertyName)) {
				return true;
			}
		}
		return false;
	}

	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	/**
	 * Alias for getResourceId, so both return the value set through setResourceId.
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
		return getDeviceId();
	}

	public void setForeignResourceId(Long value) {

	}

	@Override
	public String getResourceClassName() {
		// The resource class reported is AlertResourceImpl, not the device type used for the
		// foreign id.
		return AlertResourceImpl.class.getName();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	/**
	 * The pattern is month.day.year followed by 24-hour hours:minutes. SimpleDateFormat keeps
	 * internal state, so this shared instance is cloned before each use in toString.
	 */
	private static final Format dateFormat = new SimpleDateFormat("MM.dd.yyyy HH:mm");

	private Long resourceId;
	private Long deviceId;
	private Integer troubleCode;
	private TroubleDescriptorSeverity troubleSeverityLevel;

	private Calendar troubleDateBegin;
	private Calendar troubleDateEnd;
	/**
	 * Starts at -1 until a setter call replaces it; the setter also accepts null.
	 */
	private Integer troubleMarkerSupplyIndex = -1;
	private String troubleMarkerColorantValue;
	private String troubleDescription;

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
		this.troubleSeverityLevel = troubleSeverityLevel;
	}

	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}

	public void setTroubleDateBegin(Calendar troubleDateBegin) {
		this.troubleDateBegin = troubleDateBegin;
	}

	public Calendar getTroubleDateBegin() {
		return troubleDateBegin;
	}

	public void setTroubleDateEnd(Calendar troubleDateEnd) {
		this.troubleDateEnd = troubleDateEnd;
	}

	public Calendar getTroubleDateEnd() {
		return troubleDateEnd;
	}

	public void setTroubleMarkerSupplyIndex(Integer troubleMarkerSupplyIndex) {
		this.troubleMarkerSupplyIndex = troubleMarkerSupplyIndex;
	}

	public Integer getTroubleMarkerSupplyIndex() {
		return troubleMarkerSupplyIndex;
	}

	public void setTroubleCode(Integer troubleCode) {
		this.troubleCode = troubleCode;
	}

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public void setTroubleMarkerColorantValue(String troubleMarkerColorantValue) {
		this.troubleMarkerColorantValue = troubleMarkerColorantValue;
	}

	public String getTroubleMarkerColorantValue() {
		return troubleMarkerColorantValue;
	}

	public String toString() {
		// Cloning gives each call its own formatter, so concurrent toString calls do not share the
		// mutable parse state of the static instance.
		Format format = (Format) dateFormat.clone();
		// Null fields print as "null"; the dates are checked first because format needs a non-null
		// Date from getTime.
		return "id: " + String.valueOf(getResourceId()) + ", deviceId: " + String.valueOf(deviceId) + ", troubleCode: " + String.valueOf(troubleCode)
				+ ", troubleSeverityLevel: " + String.valueOf(troubleSeverityLevel) + ", troubleMarkerSupplyIndex: " + String.valueOf(troubleMarkerSupplyIndex)
				+ ", troubleMarkerColorantValue: " + String.valueOf(troubleMarkerColorantValue) + ", troubleDateBegin: "
				+ (troubleDateBegin != null ? format.format(troubleDateBegin.getTime()) : "null") + ", troubleDateEnd: "
				+ (troubleDateEnd != null ? format.format(troubleDateEnd.getTime()) : "null");
	}

	public void setTroubleDescription(String troubleDescription) {
		this.troubleDescription = troubleDescription;
	}

	public String getTroubleDescription() {
		return troubleDescription;
	}

}
