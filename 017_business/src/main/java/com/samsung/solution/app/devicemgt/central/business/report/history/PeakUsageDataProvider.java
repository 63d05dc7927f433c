/*
 * Builds a peak-usage history report made of a title, a parameter block, a 24-bar chart of pages
 * printed per hour, and a device grid with hourly page counts. getReportContentEntries lays out
 * the four entries; getReportContentEntryData then fills the title, parameter and chart entries,
 * while the grid is counted by getReportContentEntryDataTotal and filled page by page by the
 * overload that takes start and limit. Each data method re-parses the custom parameter string, so
 * the instance keeps no state between calls beyond its constructor collaborators. Grid rows come
 * from a device listing service filtered by createCriteries, whereas chart values come straight
 * from the peak-usage repository.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDevicePeakUsageHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PeakUsageResource;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Collections;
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
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class PeakUsageDataProvider implements IReportDataProvider {

	/**
	 * Fill colour given to the chart series named "value" in the bar chart model.
	 */
	private static final Color COLOR = new Color(217, 241, 169);

	/**
	 * Passed with the requested columns and the defaults to JoinUtils.getJoinProperties whenever
	 * the device listing service is obtained, for both the grid count and the grid rows.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(new IProperty<?>[] { IDeviceProperties.ModelName, PeakUsageResource.PagesPrintedHour0 });
	/**
	 * Columns used when the request names none: four device fields, then the 24 hourly page counts
	 * in order from hour 0 to hour 23.
	 */
	private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(new IProperty<?>[] {
		// static
		IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location,
		// others
		PeakUsageResource.PagesPrintedHour0, PeakUsageResource.PagesPrintedHour1, PeakUsageResource.PagesPrintedHour2, PeakUsageResource.PagesPrintedHour3, PeakUsageResource.PagesPrintedHour4, PeakUsageResource.PagesPrintedHour5,
		PeakUsageResource.PagesPrintedHour6, PeakUsageResource.PagesPrintedHour7, PeakUsageResource.PagesPrintedHour8, PeakUsageResource.PagesPrintedHour9, PeakUsageResource.PagesPrintedHour10, PeakUsageResource.PagesPrintedHour11,
		PeakUsageResource.PagesPrintedHour12, PeakUsageResource.PagesPrintedHour13, PeakUsageResource.PagesPrintedHour14, PeakUsageResource.PagesPrintedHour15, PeakUsageResource.PagesPrintedHour16, PeakUsageResource.PagesPrintedHour17,
		PeakUsageResource.PagesPrintedHour18, PeakUsageResource.PagesPrintedHour19, PeakUsageResource.PagesPrintedHour20, PeakUsageResource.PagesPrintedHour21, PeakUsageResource.PagesPrintedHour22, PeakUsageResource.PagesPrintedHour23});

	/**
	 * Collaborators assigned once in the constructor and never reassigned; per-request data is
	 * always rebuilt from the parameters passed to each method.
	 */
	private final ReportType reportType;
	private final IListingManagerService manager;
	private final IDevicePeakUsageHistoryRepository devicePeakUsageRepository;
	private final IChartModelFactoryService chartModelFactory;
	private final PropertyLocalizer propertyLocalizer;

	public PeakUsageDataProvider(ReportType reportType, IListingManagerService manager, IDevicePeakUsageHistoryRepository devicePeakUsageRepository, IChartModelFactoryService chartModelFactory,
			PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.manager = manager;
		this.devicePeakUsageRepository = devicePeakUsageRepository;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	public ReportType getReportType() {
		return reportType;
	}

	/**
	 * Declares the entries in the order title, parameters, chart, grid; only the parameter and
	 * grid entries carry field descriptors, and the grid also gets a boolean flag and the value
	 * 10000.
	 */
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		final List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

		// header
		elements.add(new ReportContentEntry(EntryType.Title.name()));

		// params
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));

		// chart
		elements.add(new ReportContentEntry(EntryType.Chart.name()));

		// table
		final UsageHistoryParameters params = new UsageHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		// Fills in DEFAULT_PROPERTIES only when the request carried no column list, so the grid
		// header always has columns to describe.
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);

		// Grid descriptors are localized from the column ids, with getExtraProperties supplying
		// the labels for the 24 hourly columns.
		elements.add(new ReportContentEntry(EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(),
				getExtraProperties()), true, Integer.valueOf(10000)));

		return elements;
	}

	/**
	 * Serves the title, parameter and chart entries, each as a single map in the list; a grid
	 * entry matches none of the branches and gets an empty list, since grid rows come from the
	 * paged overload.
	 */
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (element.isTitle()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("devicemgt.central.business.usagemgt.report.history.peak"));
			result.add(map);

		} else if (element.isParameters()) {
			// The parameter block parses the same custom string as DeviceHistoryParameters, and
			// the five keys passed below are the same keys, in the same order, as
			// getParamsDescriptors, so each value lines up with its header label.
			final DeviceHistoryParameters params = new DeviceHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
			// Two formats go to ParamsUtils: one built from the date-and-time pattern resource,
			// one from the date-only pattern resource.
			Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
					new String[] { "devicemgt.central.business.report.columns.report.name", "devicemgt.central.business.report.columns.creation.date",
							"devicemgt.central.business.report.columns.group", "devicemgt.central.business.report.columns.devices",
							"devicemgt.central.business.report.columns.period" },
					new Format[] { new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
			result.add(map);

		} else if (element.isChart()) {
			Map<String, String> map = new HashMap<String, String>();
			// Builds a bar chart with hours on one axis and page count on the other, colours the
			// "value" series, adds the 24 entries from getChartData and stores the serialized
			// model under the ChartModel key.
			map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel().addType(ChartType.Bar)
					.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.page.hours"), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.page.count")))
					.addColor("value", COLOR).addChartEntries(getChartData(parameters)).toContentString());
			result.add(map);
		}

		return result;
	}

	/**
	 * Reports 1 for any non-grid entry; for the grid it counts matching devices using the same
	 * service join, sort order and criteria as the paged listing.
	 */
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {

		if (!element.isGrid()) {
			return 1L;
		}

		final UsageHistoryParameters params = new UsageHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		// With no device group there is nothing to count, which matches the empty grid and the
		// all-zero chart produced in the same case.
		if (params.getDeviceGroupId() == null) {
			return 0L;
		}

		// Returns 0 if no listing service is available for the device type with this set of joined
		// properties.
		IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));

		if (service == null) {
			return 0L;
		}

		try {
			// The query filter is built with start 0 and limit -1; any failure while building
			// criteria or counting is rethrown unchecked.
			return service.getTotal(service.instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns one grid page as maps from property id to localized value; non-grid entries, a
	 * missing group or a missing listing service all give an empty list.
	 */
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (!element.isGrid()) {
			return result;
		}

		final UsageHistoryParameters params = new UsageHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		if (params.getDeviceGroupId() == null) {
			return result;
		}

		if (params.getStart() != null && params.getLimit() != null) {
			// we are already in a paged report so check params to see if we are in range
			if (params.getLimit() <= start) {
				return result;
			}
			// The caller's offset is shifted by the stored start, and the page size is capped at
			// what is left of the stored limit. For example, stored start 100 with limit 50 and a
			// caller start of 20 with limit 40 queries from 120 with limit 30, so a caller page
			// ends inside the stored window.
			limit = Math.min(params.getLimit() - start, limit);
			// Must run after the limit line, which needs the caller's own start; reassigning start
			// first would shrink the limit by the stored start as well.
			start = params.getStart() + start;
		}

		// Uses the same join as the total so that counted rows and listed rows see the same
		// columns.
		IListingService<IResource> service = manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));

		if (service == null) {
			return result;
		}

		List<IResource> list = null;
		try {
			// Applies the possibly shifted start and capped limit, the sort column with its
			// direction, and the group, device and time restrictions; checked exceptions are
			// rethrown unchecked.
			list = service.getListing(service.instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Row keys follow the requested columns, or the defaults when none were requested, so
		// every row carries the same keys as the grid descriptors.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);

		Iterator<IResource> iter = list.iterator();
		while (iter.hasNext()) {

			IResource resource = iter.next();

			Map<String, String> entry = new HashMap<String, String>();

			for (IProperty<?> property : props) {
				// Each value is turned into its display string by propertyLocalizer, looked up by
				// property id on the listed resource.
				entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
			}

			result.add(entry);
		}

		return result;
	}

	/**
	 * Always yields exactly 24 entries labelled "0" to "23"; with no group every value is 0,
	 * otherwise the values come from the repository for the selected devices, the group and the
	 * from/to period.
	 */
	private List<ChartEntry> getChartData(ReportParameterValues parameters) {
		List<ChartEntry> data = new ArrayList<ChartEntry>();

		final UsageHistoryParameters params = new UsageHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		if (params.getDeviceGroupId() == null) {
			for (int i = 0; i < 24; i++) {
				data.add(new ChartEntry(Integer.valueOf(i).toString(), 0L));
			}
			return data;
		}

		List<Long> peakUsages = devicePeakUsageRepository.getHourPeakUsage(params.getDeviceIds(), params.getDeviceGroupId() == null ? null : Collections.singletonList(params.getDeviceGroupId()), params.getFrom(), params.getTo());

		for (int i = 0; i < 24; i++) {
			// Reads repository values by hour index, so the returned list must hold at least 24
			// elements; a shorter list makes get throw IndexOutOfBoundsException.
			data.add(new ChartEntry(Integer.valueOf(i).toString(), peakUsages.get(i)));
		}

		return data;
	}

	/**
	 * Maps each hourly property id to a localized column label, hour0 through hour23, so
	 * DescriptorLocalizer can title the 24 hourly grid columns.
	 */
	private Map<String, String> getExtraProperties() {
		final Map<String, String> res = new HashMap<String, String>();

		res.put(PeakUsageResource.PagesPrintedHour0.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour0"));
		res.put(PeakUsageResource.PagesPrintedHour1.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour1"));
		res.put(PeakUsageResource.PagesPrintedHour2.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour2"));
		res.put(PeakUsageResource.PagesPrintedHour3.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour3"));
		res.put(PeakUsageResource.PagesPrintedHour4.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour4"));
		res.put(PeakUsageResource.PagesPrintedHour5.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour5"));
		res.put(PeakUsageResource.PagesPrintedHour6.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour6"));
		res.put(PeakUsageResource.PagesPrintedHour7.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour7"));
		res.put(PeakUsageResource.PagesPrintedHour8.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour8"));
		res.put(PeakUsageResource.PagesPrintedHour9.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour9"));
		res.put(PeakUsageResource.PagesPrintedHour10.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour10"));
		res.put(PeakUsageResource.PagesPrintedHour11.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour11"));
		res.put(PeakUsageResource.PagesPrintedHour12.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour12"));
		res.put(PeakUsageResource.PagesPrintedHour13.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour13"));
		res.put(PeakUsageResource.PagesPrintedHour14.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour14"));
		res.put(PeakUsageResource.PagesPrintedHour15.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour15"));
		res.put(PeakUsageResource.PagesPrintedHour16.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour16"));
		res.put(PeakUsageResource.PagesPrintedHour17.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour17"));
		res.put(PeakUsageResource.PagesPrintedHour18.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour18"));
		res.put(PeakUsageResource.PagesPrintedHour19.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour19"));
		res.put(PeakUsageResource.PagesPrintedHour20.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour20"));
		res.put(PeakUsageResource.PagesPrintedHour21.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour21"));
		res.put(PeakUsageResource.PagesPrintedHour22.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour22"));
		res.put(PeakUsageResource.PagesPrintedHour23.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.hour23"));

		return res;
	}

	/**
	 * Collects restrictions from the listing service's factory; a parameter that is absent adds
	 * nothing, so with no group, devices or dates the list is empty and the query is unfiltered.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, UsageHistoryParameters params) throws Exception {
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

		List<Object> criteries = new ArrayList<Object>();

		// add selected group
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(PeakUsageResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
		}

		// add selected devices
		if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
			criteries.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}

		Calendar from = params.getFrom();

		if (from != null) {
			// Combining greater-than with equals makes the lower bound inclusive: a record whose
			// time equals from is kept.
			criteries.add(restrictionFactory.or(restrictionFactory.gt(PeakUsageResource.Time.getId(), from), restrictionFactory.eq(PeakUsageResource.Time.getId(), from)));
		}

		Calendar to = params.getTo();

		if (to != null) {
			// The upper bound is inclusive in the same way, so a record stamped exactly at to is
			// also kept.
			criteries.add(restrictionFactory.or(restrictionFactory.lt(PeakUsageResource.Time.getId(), to), restrictionFactory.eq(PeakUsageResource.Time.getId(), to)));
		}

		return criteries;
	}

	/**
	 * Supplies the five labelled fields of the parameter block, each keyed by its resource key
	 * with the localized text as its label, in the same order as the keys used to fill the values.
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
