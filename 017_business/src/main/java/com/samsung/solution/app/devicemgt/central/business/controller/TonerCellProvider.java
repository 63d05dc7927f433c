/*
 * Renders a device's toner levels as one report cell by reading the TonerLevels property of the
 * resource passed in and writing each channel that has a value as its letter and level in
 * parentheses.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class TonerCellProvider implements ISpecialCellProvider {

	@Override
	public String getPropertyValue(Object element) throws Exception {
		IResource device = (IResource) element;
		DeviceAggregate.TonerLevels tonerLevel = device.getPropertyValue(DeviceAggregate.TonerLevels);
		if (tonerLevel == null)
			return "";
		
		Number blackValue = tonerLevel.getBlack();
		Number cyanValue = tonerLevel.getCyan();
		Number magentaValue = tonerLevel.getMagenta();
		Number yellowValue = tonerLevel.getYellow();
		// Each channel is written only when non-null, and a negative byteValue shows as "?"; for
		// example black 80, cyan and magenta null, yellow -1 gives "K(80) Y(?)", while black alone
		// gives "K(80) " with its trailing space.
		return (blackValue != null ? "K(" + (blackValue.byteValue() < 0 ? "?" : blackValue.byteValue()) + ") " : "")
				+ (cyanValue != null ? "C(" + (cyanValue.byteValue() < 0 ? "?" : cyanValue.byteValue()) + ") " : "")
				+ (magentaValue != null ? "M(" + (magentaValue.byteValue() < 0 ? "?" : magentaValue.byteValue()) + ") " : "")
				+ (yellowValue != null ? "Y(" + (yellowValue.byteValue() < 0 ? "?" : yellowValue.byteValue()) + ")" : "");
	}
	
}
