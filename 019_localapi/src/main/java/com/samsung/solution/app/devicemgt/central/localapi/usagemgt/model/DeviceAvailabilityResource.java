/*
 * Holds availability figures (a count, an average time and a maximum time) keyed by a device group
 * id and a Calendar time, and exposes them through IForeignResource. Each static descriptor's id
 * is the exact bean property name. getPropertyValue checks the descriptor against
 * supportedProperties and then fetches the value with PropertyUtils; for example, Count's id
 * "avilabilityCount" resolves to getAvilabilityCount.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceAvailabilityResource implements IForeignResource {

		/**
		 * resourceId has no descriptor, so it can be read only through getResourceId.
		 */
		private Long resourceId;
		private Long foreignResourceId;
		private Long avilabilityDeviceGroupId;
		private Calendar avilabilityTime;
		private Long avilabilityCount;
		private Long avilabilityAverageTime;
		private Long avilabilityMaximumTime;
		
		/**
		 * Ids must match the getter names exactly, spelling included; otherwise PropertyUtils
		 * fails and getPropertyValue throws.
		 */
		public final static IProperty<Long> ForeignResourceId = new PropertyImpl("foreignResourceId");
		public final static IProperty<Long> DeviceGroupId = new PropertyImpl("avilabilityDeviceGroupId");
		public final static IProperty<Calendar> Time = new PropertyImpl("avilabilityTime");
		public final static IProperty<Long> Count = new PropertyImpl("avilabilityCount");
		public final static IProperty<Long> AverageTime = new PropertyImpl("avilabilityAverageTime");
		public final static IProperty<Long> MaximumTime = new PropertyImpl("avilabilityMaximumTime");

		/**
		 * Includes ForeignResourceId, so the foreign id can be read by descriptor as well as by
		 * getter; the list cannot be modified.
		 */
		public static final Collection<IProperty<?>> supportedProperties = Collections
				.unmodifiableList(Arrays.asList(new IProperty<?>[] { ForeignResourceId, DeviceGroupId, Time, Count,
						AverageTime, MaximumTime}));

		public String getResourceClassName() {
			// Returns this class's own name as the resource class.
			return DeviceAvailabilityResource.class.getName();
		}

		public Long getResourceId() {
			return resourceId;
		}

		public Long getManagedDomainResourceId() {
			return null;
		}

		@SuppressWarnings("unchecked")
		public <T> T getPropertyValue(IProperty<T> property) {
			// An unsupported descriptor gives null rather than an exception.
			if (!supportedProperties.contains(property))
				return null;

			try {
				// Any failure of the reflective read is rethrown as a RuntimeException carrying
				// the property id.
				return (T) PropertyUtils.getProperty(this, property.getId());
			} catch (Throwable t) {
				throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
			}
		}

		public Collection<IProperty<?>> getPropertyIds() {
			return DeviceAvailabilityResource.supportedProperties;
		}

		@Override
		public Long getUserResourceId() {
			// Always throws NotImplementedException.
			throw new NotImplementedException();
		}

		public Long getForeignResourceId() {
			return foreignResourceId;
		}

		public void setResourceId(Long resourceId) {
			this.resourceId = resourceId;
		}

		public void setForeignResourceId(Long foreignResourceId) {
			this.foreignResourceId = foreignResourceId;
		}
		
		public void setAvilabilityDeviceGroupId(Long avilabilityDeviceGroupId) {
			this.avilabilityDeviceGroupId = avilabilityDeviceGroupId;
		}
		public Long getAvilabilityDeviceGroupId() {
			return avilabilityDeviceGroupId;
		}
		public void setAvilabilityTime(Calendar avilabilityTime) {
			this.avilabilityTime = avilabilityTime;
		}
		public Calendar getAvilabilityTime() {
			return avilabilityTime;
		}
		public void setAvilabilityCount(Long avilabilityCount) {
			this.avilabilityCount = avilabilityCount;
		}
		public Long getAvilabilityCount() {
			return avilabilityCount;
		}
		public void setAvilabilityAverageTime(Long avilabilityAverageTime) {
			this.avilabilityAverageTime = avilabilityAverageTime;
		}
		public Long getAvilabilityAverageTime() {
			return avilabilityAverageTime;
		}
		public void setAvilabilityMaximumTime(Long avilabilityMaximumTime) {
			this.avilabilityMaximumTime = avilabilityMaximumTime;
		}
		public Long getAvilabilityMaximumTime() {
			return avilabilityMaximumTime;
		}
}
