/*
 * Renders a numeric property of a report row as text: a missing value gives an empty string, a
 * negative value gives "?", and any other value gives its own string form.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class CounterCellProvider implements ISpecialCellProvider {

	private final String propertyName;

	public CounterCellProvider(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String getPropertyValue(Object obj) throws Exception {
		Number value = (Number) ((IResource) obj)
				.getPropertyValue(new PropertyImpl(propertyName));
		if (null == value) {
			return "";
		}
		// The sign is tested on the long value; for example -1 gives "?", 0 gives "0", and 5 gives
		// "5".
		return value.longValue() >= 0 ? value.toString() : "?";
	}
}
