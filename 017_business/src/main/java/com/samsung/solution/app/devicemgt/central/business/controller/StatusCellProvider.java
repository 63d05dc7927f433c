/*
 * Shows a device aggregate's status in a report using localized labels, through the superclass's
 * localizable cell mechanism.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.google.common.collect.ImmutableMap;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class StatusCellProvider extends LocalizableSpecialCellProvider {
	/**
	 * Maps each raw status value to its localization key in the resource file; the map cannot be
	 * changed after it is built.
	 */
	private static final Map<String, String> localizationMap = ImmutableMap.<String, String>builder()
			.put("Disconnected", "devicemgm.value.disconnected")
			.put("Warning", "devicemgm.value.warning")
			.put("Unknown", "devicemgm.value.unknown")
			.put("Error", "devicemgm.value.error")
			.put("Normal", "devicemgm.value.normal")
			.build();

	public StatusCellProvider(BundleContext bundleContext, LogService logService) {
		// The superclass is given the resource path, the status property and the map; the log
		// service argument is not passed on.
		super(bundleContext, "/META-INF/xoa/XOA", DeviceAggregate.Status, localizationMap);
	}
}
