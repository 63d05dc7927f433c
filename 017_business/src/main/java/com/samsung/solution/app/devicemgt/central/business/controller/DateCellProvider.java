/*
 * Turns a resource's date property into report cell text. getPropertyValue reads the property as a
 * Date or Calendar and passes it to localizeDate. localizeDate uses a pattern from the bundle's
 * localization file and falls back to a fixed minute-precision pattern. Any other value gives the
 * localized unknown-value text.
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

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;

public class DateCellProvider implements ISpecialCellProvider {

	private static final Logger logger = Logger.getLogger(DateCellProvider.class);
	/**
	 * SimpleDateFormat is not thread-safe, so this fallback is used under its own lock.
	 */
	private final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private final Bundle bundle;
	/**
	 * Bundle path passed to OsgiUtils.loadResourceBundle on every lookup; nothing in this class
	 * keeps the loaded ResourceBundle.
	 */
	private final String resourceFilePath = "/META-INF/xoa/XOA";
	/**
	 * The localized value for this key is used as a SimpleDateFormat pattern, not as display text.
	 */
	private final String labelLocalizationKey = "devicemgt.central.business.report.format.mmddyyyyhhmm";
	private final String unknwonValueLocalizationKey = "devicemgm.value.unknown.row.value";
	private final IProperty<?> property;

	public DateCellProvider(Bundle bundle, String propertyId) {
		this.bundle = bundle;
		// Wraps the id so that getPropertyValue can ask each resource for that property.
		this.property = new PropertyImpl<String>(propertyId);

	}

	@Override
	public String getPropertyValue(Object resource) throws Exception {
		if (null == resource) {
			return getLocalizationValue(unknwonValueLocalizationKey);
		}
		// An argument that is not an IResource throws ClassCastException here, and it reaches the
		// caller.
		Object value = ((IResource) resource).getPropertyValue(property);
		if (value instanceof Date) {
			return localizeDate((Date) value);
		} else if (value instanceof Calendar) {
			return localizeDate(((Calendar) value).getTime());
		}
		// Values that are neither Date nor Calendar, null included, get the unknown-value text,
		// which is itself null when the key or file is missing.
		return getLocalizationValue(unknwonValueLocalizationKey);
	}

	private String localizeDate(Date value) {
		String format = getLocalizationValue(labelLocalizationKey);
		if (format != null) {
			try {
				// A new formatter per call needs no lock; an invalid localized pattern makes the
				// constructor throw IllegalArgumentException, which leads to the fallback below.
				return new SimpleDateFormat(format).format(value);
			} catch (IllegalArgumentException e) {
				logger.warn("Cannot format date", e);
			}
		}
		// Reached when the pattern is missing or invalid; output is four-digit year, month, day,
		// then 24-hour hours and minutes, in the default time zone.
		synchronized (defaultFormat) {
			return defaultFormat.format(value);
		}
	}

	/**
	 * Returns null rather than throwing when an input is null or the bundle cannot be loaded; a
	 * missing key makes getString throw MissingResourceException, which is logged here.
	 */
	private String getLocalizationValue(String localizationKey) {
		try {
			if (localizationKey != null && resourceFilePath != null
					&& bundle != null) {
				ResourceBundle rb = OsgiUtils.loadResourceBundle(bundle,
						resourceFilePath);
				if (rb != null) {
					return rb.getString(localizationKey);
				}
			}
		} catch (MissingResourceException e) {
			logger.warn("Cannot get localization string", e);
		}
		return null;
	}

}
