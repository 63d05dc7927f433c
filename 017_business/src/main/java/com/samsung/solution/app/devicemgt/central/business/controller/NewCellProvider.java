/*
 * Marks new devices in a report column: rows whose new-device flag is true get a localized label,
 * and all other rows get an empty string.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class NewCellProvider implements ISpecialCellProvider {

	private final Bundle bundle;
	private final String resourceFilePath;
	private final String labelLocalizationKey;
	private final LogService logService;

	public NewCellProvider(BundleContext bundleContext, LogService logService) {
		this.logService = logService;
		// Only the bundle is kept from the context; the resource file is loaded from it each time
		// a label is needed.
		bundle = bundleContext.getBundle();
		resourceFilePath = "/META-INF/xoa/XOA";
		labelLocalizationKey = "devicemgm.value.new";
	}

	@Override
	public String getPropertyValue(Object obj) throws Exception {
		Object isNew = ((IResource) obj).getPropertyValue(IDevicePropertiesExtended.isNewDevice);
		// Boolean.TRUE.equals treats null or any non-Boolean value as "not new" without a cast.
		if (Boolean.TRUE.equals(isNew)) {
			return getLocalizedValue();
		}
		return "";
	}

	/**
	 * The lookup is repeated for every new-device row; if the bundle or key cannot be read, the
	 * English text "New" is returned.
	 */
	private String getLocalizedValue() {
		try {
			if (labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
				ResourceBundle rb = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if (rb != null) {
					return rb.getString(labelLocalizationKey);
				}
			}

		} catch (MissingResourceException e) {
			logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
		}
		return "New";
	}
}
