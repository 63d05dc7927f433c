/*
 * Supplies a device history report that compares troubles processed in time with those processed
 * with delay, as a title, a parameter block and a paged grid. The report framework first takes the
 * three entries from getReportContentEntries and then asks for data or totals per entry. Each call
 * rebuilds DeviceHistoryParameters from the custom report parameter string, so no state is kept
 * between calls beyond the injected services. Grid rows and their count both come from a device
 * listing service joined with the chosen columns plus the mandatory rate properties, filtered by
 * createCriteries. Each row then gets an in-time percentage computed from two of its counters.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.SupplyProvisionRateResource;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class DeviceSupplyProvisionRateDataProvider implements IReportDataProvider {

	private static final String TITLE = "devicemgt.central.business.slamgt.report.history.provision.rate.title";
	private static final String PROCESS_WITH_DELAY = "devicemgt.central.business.report.columns.processed.with.delay";
	private static final String PROCESS_IN_TIME = "devicemgt.central.business.report.columns.processed.in.time";
	private static final String IN_TIME_RATE = "devicemgt.central.business.report.columns.in.time.rate";
	/**
	 * Always joined into the listing query, whatever columns are chosen, because the rate
	 * calculation reads TroubleCount and ProcessedInTime from every row.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES =
			Arrays.<IProperty<?>>asList(new IProperty<?>[] { IDeviceProperties.ModelName, SupplyProvisionRateResource.TroubleCount,
					SupplyProvisionRateResource.ProcessedInTime });
	/**
	 * Column set handed to JoinUtils together with the chosen column ids, both when building the
	 * join and when choosing which values to copy into each grid row.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>>asList(new IProperty<?>[] { IDeviceProperties.ModelName,
			IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location,
			SupplyProvisionRateResource.TroubleCount, SupplyProvisionRateResource.ProcessedInTime,
			SupplyProvisionRateResource.ProcessedWithDelay});
	/**
	 * Columns that are not read from the listing: getListingProperties drops them, and the grid
	 * loop fills InTimeRate itself from TroubleCount and ProcessedInTime.
	 */
	private static final List<IProperty<?>> NONLISTING_PROPERTIES = Arrays.<IProperty<?>>asList(SupplyProvisionRateResource.InTimeRate);

	private final ReportType reportType;
	private final IListingManagerService listingManagerService;
	private final PropertyLocalizer propertyLocalizer;

	public DeviceSupplyProvisionRateDataProvider(ReportType reportType, IListingManagerService listingManagerService, PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.listingManagerService = listingManagerService;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		// Entries are returned in the order title, parameters, grid; the grid descriptors use
		// getExtraProperties to label the rate columns.
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).
				getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, Integer.valueOf(10000)));
		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		// Title and Parameters each yield one map; any other entry, the grid included, gets an
		// empty list here, since grid rows come only from the paged overload.
		if (element.getId().equals(ReportContentEntry.EntryType.Title.name())) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		} else if (element.getId().equals(ReportContentEntry.EntryType.Parameters.name())) {
			DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
					.get(CustomReportParameter.getInstance()).getStringValue());
			// The same five label keys as getParamsDescriptors, in the same order, plus two date
			// formats built from localized patterns, one with time and one date-only.
			Map<String, String> map = ParamsUtils.newParamsEntry(params, listingManagerService,
					("devicemgt.central.business.report.columns.report.name," +
							"devicemgt.central.business.report.columns.creation.date," +
							"devicemgt.central.business.report.columns.group," +
							"devicemgt.central.business.report.columns.devices," +
							"devicemgt.central.business.report.columns.period").split(","), new Format[] {
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))});
			result.add(map);
		}
		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
		// Non-grid entries report a total of 1, matching the single map the unpaged overload
		// returns for them.
		if (!element.getId().equals(ReportContentEntry.EntryType.Grid.name())) {
			return Long.valueOf(1L);
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		// Without a device group no query runs, which agrees with the paged method returning no
		// rows in that case.
		if (params.getDeviceGroupId() == null) {
			return Long.valueOf(0L);
		}
		// The join properties are built exactly as in the paged method, so the count and the rows
		// come from the same joined query.
		IListingService<IResource> service =
				listingManagerService.getService(IDevice.class.getName(),
						JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		if (service == null) {
			return Long.valueOf(0L);
		}
		try {
			// Counting uses the same order and criteria as the paged query, with start 0 and limit
			// -1; checked failures are rethrown unchecked.
			return service.getTotal(service.
					instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
			ReportParameterValues parameters, Integer inStart, Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		if (!element.getId().equals(ReportContentEntry.EntryType.Grid.name())) {
			return result;
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		if (params.getDeviceGroupId() == null) {
			return result;
		}
		Integer start;
		Integer limit;
		if (params.getStart() != null && params.getLimit() != null){
			// When the saved parameters carry their own window, the caller's paging is taken
			// relative to it. Example: saved start 20, limit 50, page start 30 gives query start
			// 50 with at most 20 rows; a page start of 50 or more returns nothing.
			if (params.getLimit() <= inStart) {
				return result;
			} else {
				start = Integer.valueOf(params.getStart() + inStart);
				// The limit is capped by both windows, so the last page ends by start plus limit of
				// the saved window.
				limit = Integer.valueOf(Math.min(params.getLimit().intValue() - inStart.intValue(), inLimit.intValue()));
			}
		} else {
			// Without a saved window the caller's paging is passed through unchanged.
			start = inStart;
			limit = inLimit;
		}
		IListingService<IResource> service =
				listingManagerService.getService(IDevice.class.getName(),
					JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		// A missing listing service yields an empty page instead of an error.
		if (service == null) {
			return result;
		}
		List<IResource> list = null;
		try {
			list = service.getListing(service.
					instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Cells are filled for the listing columns only, so InTimeRate is never looked up on the
		// resource.
		Collection<IProperty<?>> props = getListingProperties(params);
		for (Iterator<IResource> iter = list.iterator(); iter.hasNext(); ) {
			IResource resource = iter.next();
			Map<String, String> entry = new HashMap<String, String>();
			for (Iterator<IProperty<?>> iter2 = props.iterator(); iter2.hasNext(); ) {
				IProperty<?> property = iter2.next();
				// Every cell is the localized string form of the property, keyed by property id.
				entry.put(property.getId(), propertyLocalizer.
						getPropertyValue(resource, property.getId()));
			}
			// Both counters are always present in the join through MANDATORY_PROPERTIES, even when
			// their columns are hidden. With a trouble count of 0 no rate key is added. Example: 7
			// in time out of 9 gives 700 / 9 = 77, since long division truncates.
			Long total = resource.getPropertyValue(SupplyProvisionRateResource.TroubleCount);
			Long inTimeTotal = resource.getPropertyValue(SupplyProvisionRateResource.ProcessedInTime);
			if (total.longValue() != 0) {
				entry.put(SupplyProvisionRateResource.InTimeRate.getId(),
						String.valueOf(inTimeTotal.longValue() * 100 / total.longValue()));
			}
			result.add(entry);
		}
		return result;
	}

	/**
	 * Keeps the order JoinUtils returns and skips every property listed in NONLISTING_PROPERTIES.
	 */
	private Collection<IProperty<?>> getListingProperties(DeviceHistoryParameters params) {
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(props.size());
		for (Iterator<IProperty<?>> iter = props.iterator(); iter.hasNext(); ) {
			IProperty<?> next = iter.next();
			if (NONLISTING_PROPERTIES.contains(next)) {
				continue;
			}
			res.add(next);
		}
		return res;
	}

	/**
	 * Labels for the SLA columns, handed to DescriptorLocalizer as extra properties; TroubleCount
	 * is labelled with the generic total column text.
	 */
	private Map<String, String> getExtraProperties() {
		Map<String, String> extraProperties = new HashMap<String, String>();
		extraProperties.put(SupplyProvisionRateResource.TroubleCount.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"));
		extraProperties.put(SupplyProvisionRateResource.ProcessedInTime.getId(), propertyLocalizer.getResourceString(PROCESS_IN_TIME));
		extraProperties.put(SupplyProvisionRateResource.ProcessedWithDelay.getId(), propertyLocalizer.getResourceString(PROCESS_WITH_DELAY));
		extraProperties.put(SupplyProvisionRateResource.InTimeRate.getId(), propertyLocalizer.getResourceString(IN_TIME_RATE));
		return extraProperties;
	}

	/**
	 * Builds the restriction list handed to instanceQueryFilter. With a group id, the device must
	 * belong to the group and the rate record's own DeviceGroupId must equal it. A null or empty
	 * device id list adds no device restriction. Each time bound is inclusive.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params) throws Exception {
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		List<Object> criteries = new ArrayList<Object>();
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), params.getDeviceGroupId()));
			criteries.add(restrictionFactory.eq(SupplyProvisionRateResource.DeviceGroupId
					.getId(), params.getDeviceGroupId()));
		}
		if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
			criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}
		Calendar from = params.getFrom();
		if (from != null) {
			// The lower bound is written as greater-than or equal, so records stamped exactly at
			// from are kept.
			criteries.add(restrictionFactory.
					or(restrictionFactory.gt(SupplyProvisionRateResource.Time.getId(), from),
							restrictionFactory.eq(SupplyProvisionRateResource.Time.getId(), from)));
		}
		Calendar to = params.getTo();
		if (to != null) {
			// The upper bound is likewise inclusive: less-than or equal to to.
			criteries.add(restrictionFactory.
					or(restrictionFactory.lt(SupplyProvisionRateResource.Time.getId(), to),
							restrictionFactory.eq(SupplyProvisionRateResource.Time.getId(), to)));
		}
		return criteries;
	}

	/**
	 * Five parameter descriptors, each pairing a key with its localized label; the keys match
	 * those passed to ParamsUtils.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

}
