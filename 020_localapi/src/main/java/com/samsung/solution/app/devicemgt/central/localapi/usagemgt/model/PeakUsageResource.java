/*
 * Holds one peak-usage record for a device group: a timestamp and 24 hourly page counts, plus the
 * resource and foreign-resource ids that tie it to a device. Each value is stored in a plain bean
 * field with a getter and setter. Each value except the resource id is also published as a static
 * IProperty whose id matches the bean property name. A generic caller lists those properties
 * through getPropertyIds and reads any of them through getPropertyValue. That method resolves the
 * id to the matching getter by reflection with PropertyUtils, so property ids and getter names
 * must stay in step.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Reports itself as a foreign resource attached to IDevice, and answers property reads only for
 * the ids listed in supportedProperties.
 */
public class PeakUsageResource implements IForeignResource {

	/**
	 * Returned by getResourceId and set only through setResourceId; it has a ResourceId property
	 * constant, but that constant is not in supportedProperties.
	 */
	private Long resourceId;
	/**
	 * Readable both through its getter and generically through the ForeignResourceId property,
	 * because the id "foreignResourceId" resolves to getForeignResourceId.
	 */
	private Long foreignResourceId;

	private Long peakUsageDeviceGroupId;
	/**
	 * Calendar value returned as the same reference that was stored, with no copy on get or set.
	 */
	private Calendar peakUsageTime;
	/**
	 * Twenty-four nullable slots, suffixed 0 through 23, each holding a page count; null means no
	 * value was set, since nothing here fills a default.
	 */
	private Long peakUsagePagesPrintedHour0;
	private Long peakUsagePagesPrintedHour1;
	private Long peakUsagePagesPrintedHour2;
	private Long peakUsagePagesPrintedHour3;
	private Long peakUsagePagesPrintedHour4;
	private Long peakUsagePagesPrintedHour5;
	private Long peakUsagePagesPrintedHour6;
	private Long peakUsagePagesPrintedHour7;
	private Long peakUsagePagesPrintedHour8;
	private Long peakUsagePagesPrintedHour9;
	private Long peakUsagePagesPrintedHour10;
	private Long peakUsagePagesPrintedHour11;
	private Long peakUsagePagesPrintedHour12;
	private Long peakUsagePagesPrintedHour13;
	private Long peakUsagePagesPrintedHour14;
	private Long peakUsagePagesPrintedHour15;
	private Long peakUsagePagesPrintedHour16;
	private Long peakUsagePagesPrintedHour17;
	private Long peakUsagePagesPrintedHour18;
	private Long peakUsagePagesPrintedHour19;
	private Long peakUsagePagesPrintedHour20;
	private Long peakUsagePagesPrintedHour21;
	private Long peakUsagePagesPrintedHour22;
	private Long peakUsagePagesPrintedHour23;
	private int version;

	/**
	 * Shared prefix that makes every id below match a bean getter; for example, PREFIX + "Time"
	 * gives "peakUsageTime", which PropertyUtils maps to getPeakUsageTime.
	 */
	private static final String PREFIX = "peakUsage";

	/**
	 * The id equals the bean name "resourceId". Because the constant is left out of
	 * supportedProperties, getPropertyValue returns null for it rather than the field value.
	 */
	public static final IProperty<Long> ResourceId = new PropertyImpl(
			"resourceId");
	public static final IProperty<Long> ForeignResourceId = new PropertyImpl(
			"foreignResourceId");
	/**
	 * The id "peakUsageDeviceGroupId" resolves to getPeakUsageDeviceGroupId; the shorter constant
	 * name differs from the id on purpose.
	 */
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl(
			PREFIX + "DeviceGroupId");
	public static final IProperty<Calendar> Time = new PropertyImpl(PREFIX
			+ "Time");

	/**
	 * Hour constants follow one pattern: PagesPrintedHourN has the id
	 * "peakUsagePagesPrintedHourN", read through getPeakUsagePagesPrintedHourN. Renaming a getter
	 * without its id makes the reflective read fail.
	 */
	public static final IProperty<Long> PagesPrintedHour0 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour0");
	public static final IProperty<Long> PagesPrintedHour1 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour1");
	public static final IProperty<Long> PagesPrintedHour2 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour2");
	public static final IProperty<Long> PagesPrintedHour3 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour3");
	public static final IProperty<Long> PagesPrintedHour4 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour4");
	public static final IProperty<Long> PagesPrintedHour5 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour5");
	public static final IProperty<Long> PagesPrintedHour6 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour6");
	public static final IProperty<Long> PagesPrintedHour7 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour7");
	public static final IProperty<Long> PagesPrintedHour8 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour8");
	public static final IProperty<Long> PagesPrintedHour9 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour9");
	public static final IProperty<Long> PagesPrintedHour10 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour10");
	public static final IProperty<Long> PagesPrintedHour11 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour11");
	public static final IProperty<Long> PagesPrintedHour12 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour12");
	public static final IProperty<Long> PagesPrintedHour13 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour13");
	public static final IProperty<Long> PagesPrintedHour14 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour14");
	public static final IProperty<Long> PagesPrintedHour15 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour15");
	public static final IProperty<Long> PagesPrintedHour16 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour16");
	public static final IProperty<Long> PagesPrintedHour17 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour17");
	public static final IProperty<Long> PagesPrintedHour18 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour18");
	public static final IProperty<Long> PagesPrintedHour19 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour19");
	public static final IProperty<Long> PagesPrintedHour20 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour20");
	public static final IProperty<Long> PagesPrintedHour21 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour21");
	public static final IProperty<Long> PagesPrintedHour22 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour22");
	public static final IProperty<Long> PagesPrintedHour23 = new PropertyImpl(PREFIX
			+ "PagesPrintedHour23");

	/**
	 * Whitelist of the 27 readable properties in fixed order: foreign resource id, device group
	 * id, time, then hours 0 to 23. It is wrapped unmodifiable, so callers that get it from
	 * getPropertyIds cannot add or remove entries.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections
			.unmodifiableList(Arrays.asList(ForeignResourceId, DeviceGroupId,
					Time, PagesPrintedHour0, PagesPrintedHour1,
					PagesPrintedHour2, PagesPrintedHour3, PagesPrintedHour4,
					PagesPrintedHour5, PagesPrintedHour6, PagesPrintedHour7,
					PagesPrintedHour8, PagesPrintedHour9,
					PagesPrintedHour10, PagesPrintedHour11,
					PagesPrintedHour12, PagesPrintedHour13,
					PagesPrintedHour14, PagesPrintedHour15,
					PagesPrintedHour16, PagesPrintedHour17,
					PagesPrintedHour18, PagesPrintedHour19,
					PagesPrintedHour20, PagesPrintedHour21,
					PagesPrintedHour22, PagesPrintedHour23));

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Bean getter reached by reflection when ForeignResourceId is read through getPropertyValue.
	 */
	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	/**
	 * Reflection target for the DeviceGroupId property; its name must stay
	 * "getPeakUsageDeviceGroupId" to match the id.
	 */
	public Long getPeakUsageDeviceGroupId() {
		return peakUsageDeviceGroupId;
	}

	public void setPeakUsageDeviceGroupId(Long peakUsageDeviceGroupId) {
		this.peakUsageDeviceGroupId = peakUsageDeviceGroupId;
	}

	public Calendar getPeakUsageTime() {
		return peakUsageTime;
	}

	public void setPeakUsageTime(Calendar peakUsageTime) {
		this.peakUsageTime = peakUsageTime;
	}

	/**
	 * Each hour getter from here through hour 23 is found by PropertyUtils from its property id,
	 * so none of these can be removed or renamed on its own.
	 */
	public Long getPeakUsagePagesPrintedHour0() {
		return peakUsagePagesPrintedHour0;
	}

	/**
	 * Setters take nullable Longs and store them as given; nothing checks for negative counts.
	 */
	public void setPeakUsagePagesPrintedHour0(Long peakUsagePagesPrintedHour0) {
		this.peakUsagePagesPrintedHour0 = peakUsagePagesPrintedHour0;
	}

	public Long getPeakUsagePagesPrintedHour1() {
		return peakUsagePagesPrintedHour1;
	}

	public void setPeakUsagePagesPrintedHour1(Long peakUsagePagesPrintedHour1) {
		this.peakUsagePagesPrintedHour1 = peakUsagePagesPrintedHour1;
	}

	public Long getPeakUsagePagesPrintedHour2() {
		return peakUsagePagesPrintedHour2;
	}

	public void setPeakUsagePagesPrintedHour2(Long peakUsagePagesPrintedHour2) {
		this.peakUsagePagesPrintedHour2 = peakUsagePagesPrintedHour2;
	}

	public Long getPeakUsagePagesPrintedHour3() {
		return peakUsagePagesPrintedHour3;
	}

	public void setPeakUsagePagesPrintedHour3(Long peakUsagePagesPrintedHour3) {
		this.peakUsagePagesPrintedHour3 = peakUsagePagesPrintedHour3;
	}

	public Long getPeakUsagePagesPrintedHour4() {
		return peakUsagePagesPrintedHour4;
	}

	public void setPeakUsagePagesPrintedHour4(Long peakUsagePagesPrintedHour4) {
		this.peakUsagePagesPrintedHour4 = peakUsagePagesPrintedHour4;
	}

	public Long getPeakUsagePagesPrintedHour5() {
		return peakUsagePagesPrintedHour5;
	}

	public void setPeakUsagePagesPrintedHour5(Long peakUsagePagesPrintedHour5) {
		this.peakUsagePagesPrintedHour5 = peakUsagePagesPrintedHour5;
	}

	public Long getPeakUsagePagesPrintedHour6() {
		return peakUsagePagesPrintedHour6;
	}

	public void setPeakUsagePagesPrintedHour6(Long peakUsagePagesPrintedHour6) {
		this.peakUsagePagesPrintedHour6 = peakUsagePagesPrintedHour6;
	}

	public Long getPeakUsagePagesPrintedHour7() {
		return peakUsagePagesPrintedHour7;
	}

	public void setPeakUsagePagesPrintedHour7(Long peakUsagePagesPrintedHour7) {
		this.peakUsagePagesPrintedHour7 = peakUsagePagesPrintedHour7;
	}

	public Long getPeakUsagePagesPrintedHour8() {
		return peakUsagePagesPrintedHour8;
	}

	public void setPeakUsagePagesPrintedHour8(Long peakUsagePagesPrintedHour8) {
		this.peakUsagePagesPrintedHour8 = peakUsagePagesPrintedHour8;
	}

	public Long getPeakUsagePagesPrintedHour9() {
		return peakUsagePagesPrintedHour9;
	}

	public void setPeakUsagePagesPrintedHour9(Long peakUsagePagesPrintedHour9) {
		this.peakUsagePagesPrintedHour9 = peakUsagePagesPrintedHour9;
	}

	public Long getPeakUsagePagesPrintedHour10() {
		return peakUsagePagesPrintedHour10;
	}

	public void setPeakUsagePagesPrintedHour10(Long peakUsagePagesPrintedHour10) {
		this.peakUsagePagesPrintedHour10 = peakUsagePagesPrintedHour10;
	}

	public Long getPeakUsagePagesPrintedHour11() {
		return peakUsagePagesPrintedHour11;
	}

	public void setPeakUsagePagesPrintedHour11(Long peakUsagePagesPrintedHour11) {
		this.peakUsagePagesPrintedHour11 = peakUsagePagesPrintedHour11;
	}

	public Long getPeakUsagePagesPrintedHour12() {
		return peakUsagePagesPrintedHour12;
	}

	public void setPeakUsagePagesPrintedHour12(Long peakUsagePagesPrintedHour12) {
		this.peakUsagePagesPrintedHour12 = peakUsagePagesPrintedHour12;
	}

	public Long getPeakUsagePagesPrintedHour13() {
		return peakUsagePagesPrintedHour13;
	}

	public void setPeakUsagePagesPrintedHour13(Long peakUsagePagesPrintedHour13) {
		this.peakUsagePagesPrintedHour13 = peakUsagePagesPrintedHour13;
	}

	public Long getPeakUsagePagesPrintedHour14() {
		return peakUsagePagesPrintedHour14;
	}

	public void setPeakUsagePagesPrintedHour14(Long peakUsagePagesPrintedHour14) {
		this.peakUsagePagesPrintedHour14 = peakUsagePagesPrintedHour14;
	}

	public Long getPeakUsagePagesPrintedHour15() {
		return peakUsagePagesPrintedHour15;
	}

	public void setPeakUsagePagesPrintedHour15(Long peakUsagePagesPrintedHour15) {
		this.peakUsagePagesPrintedHour15 = peakUsagePagesPrintedHour15;
	}

	public Long getPeakUsagePagesPrintedHour16() {
		return peakUsagePagesPrintedHour16;
	}

	public void setPeakUsagePagesPrintedHour16(Long peakUsagePagesPrintedHour16) {
		this.peakUsagePagesPrintedHour16 = peakUsagePagesPrintedHour16;
	}

	public Long getPeakUsagePagesPrintedHour17() {
		return peakUsagePagesPrintedHour17;
	}

	public void setPeakUsagePagesPrintedHour17(Long peakUsagePagesPrintedHour17) {
		this.peakUsagePagesPrintedHour17 = peakUsagePagesPrintedHour17;
	}

	public Long getPeakUsagePagesPrintedHour18() {
		return peakUsagePagesPrintedHour18;
	}

	public void setPeakUsagePagesPrintedHour18(Long peakUsagePagesPrintedHour18) {
		this.peakUsagePagesPrintedHour18 = peakUsagePagesPrintedHour18;
	}

	public Long getPeakUsagePagesPrintedHour19() {
		return peakUsagePagesPrintedHour19;
	}

	public void setPeakUsagePagesPrintedHour19(Long peakUsagePagesPrintedHour19) {
		this.peakUsagePagesPrintedHour19 = peakUsagePagesPrintedHour19;
	}

	public Long getPeakUsagePagesPrintedHour20() {
		return peakUsagePagesPrintedHour20;
	}

	public void setPeakUsagePagesPrintedHour20(Long peakUsagePagesPrintedHour20) {
		this.peakUsagePagesPrintedHour20 = peakUsagePagesPrintedHour20;
	}

	public Long getPeakUsagePagesPrintedHour21() {
		return peakUsagePagesPrintedHour21;
	}

	public void setPeakUsagePagesPrintedHour21(Long peakUsagePagesPrintedHour21) {
		this.peakUsagePagesPrintedHour21 = peakUsagePagesPrintedHour21;
	}

	public Long getPeakUsagePagesPrintedHour22() {
		return peakUsagePagesPrintedHour22;
	}

	public void setPeakUsagePagesPrintedHour22(Long peakUsagePagesPrintedHour22) {
		this.peakUsagePagesPrintedHour22 = peakUsagePagesPrintedHour22;
	}

	public Long getPeakUsagePagesPrintedHour23() {
		return peakUsagePagesPrintedHour23;
	}

	public void setPeakUsagePagesPrintedHour23(Long peakUsagePagesPrintedHour23) {
		this.peakUsagePagesPrintedHour23 = peakUsagePagesPrintedHour23;
	}

	/**
	 * Names IDevice as the class of resource this record attaches to, whatever device group id it
	 * carries.
	 */
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	public Long getResourceId() {
		return resourceId;
	}

	/**
	 * Always null, so this record reports no managed-domain resource id.
	 */
	public Long getManagedDomainResourceId() {
		return null;
	}

	/**
	 * Gives generic read access by property object. For example, PagesPrintedHour5 passes the
	 * whitelist, its id "peakUsagePagesPrintedHour5" is resolved by PropertyUtils to
	 * getPeakUsagePagesPrintedHour5, and the stored Long, possibly null, is returned.
	 */
	public <T> T getPropertyValue(IProperty<T> property) {
		// Properties missing from the whitelist, including ResourceId and any other resource's
		// properties, return null instead of being looked up; membership is decided by the list's
		// contains and therefore by the property's equals.
		if (!supportedProperties.contains(property)) {
			return null;
		}
		try {
			// The unchecked cast trusts that each whitelisted property's type parameter matches
			// its getter's return type; a mismatch would surface as a ClassCastException at the
			// caller, not here.
			@SuppressWarnings("unchecked")
			T value = (T) PropertyUtils.getProperty(this, property.getId());
			return value;
		} catch (Throwable e) {
			throw new RuntimeException("getProperty failed, property id: "
					+ property.getId(), e);
		}
	}

	/**
	 * Hands out the shared unmodifiable whitelist itself, so its order and contents are exactly
	 * those of supportedProperties.
	 */
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		// Every call throws NotImplementedException, so callers must not rely on a user resource
		// id from this record.
		throw new NotImplementedException();
	}
}
