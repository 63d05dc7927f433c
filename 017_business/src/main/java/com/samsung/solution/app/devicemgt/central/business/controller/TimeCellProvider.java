/*
 * Formats a time-valued property of a report row, given as a Date or Calendar, using a localized
 * time pattern read from the bundle's resource file, with "hh:mm a" as the fallback pattern. A
 * value of any other type, including null, yields null.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class TimeCellProvider implements ISpecialCellProvider {

	private final Bundle bundle;
	private final LogService logService;
	private final String resourceFilePath;
	private String timeformatLocalizationKey;
	private final IProperty<?> property;

	public TimeCellProvider(BundleContext bundleContext, LogService logService, String propertyName) {
		this.logService = logService;
		this.bundle = bundleContext.getBundle();
		this.resourceFilePath = "/META-INF/xoa/XOA";
		this.timeformatLocalizationKey = "devicemgt.central.business.report.format.hhmm";
		// The property is built once from the name given to the constructor and used to read every
		// row.
		this.property = new PropertyImpl<String>(propertyName);
	}

	@Override
	public String getPropertyValue(Object obj) throws Exception {
		Object value = ((IResource) obj).getPropertyValue(property);
		return getLocalizedValue(value);
	}

	private String getLocalizedValue(Object value) {
		if (value instanceof Date) {
			return getFormatter().format((Date) value);
		}
		if (value instanceof Calendar) {
			return getFormatter().format(((Calendar) value).getTime());
		}
		return null;
	}

	/**
	 * Builds a new formatter on each call from the current localized pattern, so no formatter
	 * instance is shared between threads.
	 */
	private synchronized SimpleDateFormat getFormatter() {
		String formatString = tryToLocalizeValue(timeformatLocalizationKey);
		if (formatString == null) {
			// A 12-hour pattern with an AM/PM marker; for example, 14:05 becomes "02:05 PM" in an
			// English locale.
			formatString = "hh:mm a";
		}
		return new SimpleDateFormat(formatString);
	}

	/**
	 * Returns null, and logs an error, when the key is missing from the resource file; it also
	 * returns null when the bundle cannot be loaded.
	 */
	private String tryToLocalizeValue(String label) {
		try {
			if (label != null && resourceFilePath != null && bundle != null) {
				ResourceBundle rb = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if (rb != null) {
					return rb.getString(label);
				}
			}

		} catch (MissingResourceException e) {
			logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
		}
		return null;
	}

}
