/*
 * Supplies a report generator with device rows and translated column headers for configuration
 * results. getIterator fetches the device listing service for a fixed property set. It builds
 * restrictions from the command through DeviceConfigurationManagementService, maps the UI sort
 * name to a property id, and either streams or pages the results. getColumns pairs each requested
 * column with a label looked up in the bundle stored by setBundle. setListingManagerService and
 * setBundle must therefore be called before either method is used.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.NullArgumentException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class ConfigurationLineList implements ILineList<ConfigurationResultModelParameters, IResource> {
	/**
	 * The listing service is selected by this fixed set of device, status and task properties, not
	 * by the columns in the command.
	 */
	private static final Collection<IProperty<?>> propertiesForResult =
			new ArrayList<IProperty<?>>(Arrays.asList(IDeviceProperties.HostName, IDeviceProperties.ModelName,
					IDeviceProperties.SerialNumber, IDeviceProperties.Manufacturer, IDeviceProperties.IpAddress,
					IDeviceProperties.MacAddress, UIConfigurationResult.statusProperty, UIConfigurationResult.taskProperty));
	private IListingManagerService listingManagerService;
	private Bundle bundle;

	/**
	 * Maps UI column names to resource keys for header labels; a column without an entry here is
	 * shown under its raw name.
	 */
	private static final Map<String, String> columnMap = new HashMap<String, String>() {{
		put("status", "devicemgm.discovery.result.column.status");
		put("deviceName", "devicemgm.discovery.result.column.host");
		put("deviceModelName", "devicemgm.discovery.result.column.model");
		put("deviceMacAddress", "devicemgm.discovery.result.column.mac");
		put("manufacturer", "devicemgm.result.column.manufacturer");
		put("ipAddress", "devicemgm.discovery.result.column.ipaddress");
	}};


	public ConfigurationLineList() {
	}


	@SuppressWarnings("unchecked")
	@Override
	public Iterator<IResource> getIterator(ConfigurationResultModelParameters command) throws Exception {
		// Fails before the command is read, so a missing service injection surfaces on the first
		// request.
		if (this.listingManagerService == null) {
			throw new NullArgumentException("Listing manager service is not available");
		}

		Collection<String> columns = command.getColumns();
		// A command without columns yields an empty iterator and runs no query at all.
		if (columns == null) {
			return Collections.<IResource>emptyList().iterator();
		}
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();

		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}
		IListingService<IResource> listingService = this.listingManagerService
				.getService(IDevice.class.getName(), propertiesForResult);
		if (listingService == null) {
			throw new RuntimeException("Listing service for provided properties not found");
		}

		List<Object> restrictions = DeviceConfigurationManagementService.createCriterion(command, listingService.getRestrictionFactory());

		List<ListingOrder> orderList = null;
		// Each known sort name maps to one property id; an unknown name leaves sortFieldId null,
		// so no ordering is sent. The ListingOrder flag is the inverse of the descending flag,
		// e.g. "deviceName" sorted descending gives the HostName id with false.
		if (command.getSortFieldName() != null) {
			String sortFieldId = null;
			if ("status".equals(command.getSortFieldName())) {
				sortFieldId = UIConfigurationResult.statusProperty.getId();
			}
			if ("deviceName".equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.HostName.getId();
			}
			if ("deviceModelName".equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.ModelName.getId();
			}
			if ("deviceMacAddress".equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.MacAddress.getId();
			}
			if ("manufacturer".equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.Manufacturer.getId();
			}
			if ("ipAddress".equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.IpAddress.getId();
			}
			if (sortFieldId != null) {
				orderList = new ArrayList<ListingOrder>();
				orderList.add(new ListingOrder(sortFieldId, !command.isSortFieldDescending()));
			}
		}
		int pageSize = command.getPageSize();
		// A page size of zero falls back to 10.
		if (pageSize == 0) {
			pageSize = 10;
		}
		int from = command.getStart();
		Iterator<IResource> iterator = null;
		// At start 0 the filter uses offset 0 and a fixed size of 100, and the result comes from
		// getIterator with that filter's criteria and order, so pageSize is not used. Any other
		// start loads a single page through getListing, e.g. start 20 with page size 0 gives
		// offset 20 and size 10.
		if (command.getStart() == 0) {
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, orderList, restrictions);
			iterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		}
		else {
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
			List<IResource> list = listingService.getListing(queryFilter);
			iterator = list.iterator();
		}

		return iterator;
	}

	@Override
	public LinkedHashMap<String, String> getColumns(ConfigurationResultModelParameters command) throws Exception {
		Collection<String> columns = command.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		// Null columns give an empty map; LinkedHashMap keeps the headers in the order the command
		// lists them.
		if (columns != null) {
			for (String column : columns) {
				if (columnMap.get(column) != null) {
					translatedColumns.put(column, getResourceString(columnMap.get(column)));
				}
				else {
					translatedColumns.put(column, column);
				}
			}
		}
		return translatedColumns;
	}

	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	public IListingManagerService getListingManagerService() {
		return this.listingManagerService;
	}

	/**
	 * Only the bundle is kept; getResourceString loads its localized strings from it.
	 */
	public void setBundle(BundleContext bContext) {
		this.bundle = bContext.getBundle();
	}

	/**
	 * Returns "" for a null or empty key, and also when no bundle loads even after the
	 * default-locale retry; a key missing from a loaded bundle comes back unchanged.
	 */
	private String getResourceString(String resourceKey) {
		if (resourceKey == null || "".equals(resourceKey)) {
			return "";
		}

		// checks for resourcebundle using current locale
		Locale locale = null;
		String sResult = "";

		// get current resourcebundle with load content of bundle
		final String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);

		// On the first load failure the current LocaleContextHolder locale is saved, then replaced
		// by the JVM default before loading again.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale(); // saves initial locale

			// try to load resourcebundle from default language
			final Locale defaultLocale = Locale.getDefault();
			LocaleContextHolder.setLocale(defaultLocale);

			resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
		}

		if (resourceBundle != null) { // search for the resource in the ResourceBundle
			try {
				sResult = resourceBundle.getString(resourceKey);
			}
			catch (final MissingResourceException e) {
				sResult = resourceKey;
			}

		}

		// locale is non-null only when the retry path ran, so the caller's locale is put back only
		// after it was changed.
		if (locale != null) { // restore initial locale
			LocaleContextHolder.setLocale(locale);
		}

		return sResult;
	}
}
