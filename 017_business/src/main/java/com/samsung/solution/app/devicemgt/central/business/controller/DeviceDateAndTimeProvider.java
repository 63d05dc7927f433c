/*
 * Formats a device's date-and-time property, read as a Calendar, as "yyyy-MM-dd HH:mm" report cell
 * text, or returns null when the property is absent.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class DeviceDateAndTimeProvider implements ISpecialCellProvider {

	private final SimpleDateFormat shortFormat = 
			new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public DeviceDateAndTimeProvider() {
	}
	
	@Override
	public String getPropertyValue(Object obj) throws Exception {
		// The argument must be an IResource, or the cast throws ClassCastException.
		Calendar calendar = ((IResource) obj).getPropertyValue(IDevicePropertiesExtended.DeviceDateAndTime);
		if (null == calendar) {
			return null;
		}
		// The shared formatter is locked because SimpleDateFormat keeps mutable state while
		// formatting.
		synchronized (shortFormat) {
			return shortFormat.format(calendar.getTime());
		}
	}
}
