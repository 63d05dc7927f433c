/*
 * Supplies the content of a total-usage history report to a report generator: a title, a parameter
 * summary, a bar chart of pages per period and a paged grid of device rows.
 * getReportContentEntries declares the four entries, and the generator then asks for each entry's
 * data through the two-argument getReportContentEntryData, or, for the grid, through
 * getReportContentEntryDataTotal and the paged overload. The data methods re-parse the custom
 * report parameter string on every call, so nothing is kept between calls beyond the injected
 * services. Grid queries go through a device listing service filtered by createCriteries, while
 * the chart reads rows from the usage repository.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceTotalUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.TotalUsageResource;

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
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * Unchecked warnings are suppressed because the property lists below are built from raw IProperty
 * arrays and the listing services come back untyped.
 */
@SuppressWarnings("unchecked")
public class TotalUsageDataProvider implements IReportDataProvider {
	
	private static final String TITLE = "devicemgt.central.business.usagemgt.report.history.total";
	private static final Color COLOR = new Color(0xD9, 0xF1, 0xA9);
	/**
	 * Joined into the listing service together with the requested columns and the defaults, in
	 * both the total and the paged grid query, so both queries build the same service.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(new IProperty[]{IDeviceProperties.ModelName, TotalUsageResource.PagesPrinted});
	/**
	 * Grid columns used when the request names none, and also passed to JoinUtils when the service
	 * is built and when row properties are chosen.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = 
			Arrays.asList(new IProperty[]{IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location, TotalUsageResource.PagesPrinted});
	private final ReportType reportType;
	private final IListingManagerService manager;
	private final IDeviceTotalUsageRepository deviceTotalUsageRepository;
	private final IChartModelFactoryService chartModelFactory;
	private final PropertyLocalizer propertyLocalizer;
	
	public TotalUsageDataProvider(ReportType reportType, 
			IListingManagerService manager, 
			IDeviceTotalUsageRepository deviceTotalUsageRepository, 
			IChartModelFactoryService chartModelFactory, 
			PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.manager = manager;
		this.deviceTotalUsageRepository = deviceTotalUsageRepository;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}
	
	public ReportType getReportType() {
		return reportType;
	}

	/**
	 * Declares the entries in display order: title, parameters, chart, grid. Only the grid needs
	 * the parsed parameters, since its column descriptors depend on the requested column ids.
	 */
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters){
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
		UsageHistoryParameters params = 
				new UsageHistoryParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		// Defaults apply only when no columns were requested, so an explicit column list is kept
		// as given.
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), 
				new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
		return elements;
	}

	/**
	 * Handles the title, parameters and chart entries with one row map each; any other entry, the
	 * grid included, gets an empty list here because grid rows come from the paged overload.
	 */
	@SuppressWarnings("rawtypes")
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters){
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if(element.isTitle()){
			Map<String, String> map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		}else if(element.isParameters()){
			// The same parameter string is read here as DeviceHistoryParameters, not
			// UsageHistoryParameters. The two formats are date patterns looked up as resource
			// strings, one with hours and minutes and one date-only.
			DeviceHistoryParameters params = 
					new DeviceHistoryParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
			Map<String, String> map = ParamsUtils.newParamsEntry(params, manager, 
					new String[]{"devicemgt.central.business.report.columns.report.name", 
					"devicemgt.central.business.report.columns.creation.date", 
					"devicemgt.central.business.report.columns.group", 
					"devicemgt.central.business.report.columns.devices", 
					"devicemgt.central.business.report.columns.period"}, 
					new Format[]{new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")), 
					new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))});
			result.add(map);
		}else if(element.isChart()){
			Map<String, String> map = new HashMap<String, String>();
			// Builds a bar chart whose x axis is the period and whose y axis is pages, colours the
			// "value" series with COLOR, fills it from getChartData and serializes it into the
			// single map entry.
			map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel().addType(ChartType.Bar)
					.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period"), 
							propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.pages")))
					.addColor("value", COLOR).addChartEntries(getChartData(parameters)).toContentString());
			result.add(map);
		}
		return result;
	}
	
	/**
	 * Non-grid entries report a total of 1, matching the single map the two-argument method
	 * returns for each of them. For the grid, a missing group or listing service yields 0, the
	 * same cases in which the paged overload returns an empty list.
	 */
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters){
		if(!element.isGrid()){
			return 1L;
		}
		UsageHistoryParameters params = 
				new UsageHistoryParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		if(params.getDeviceGroupId() == null){
			return 0L;
		}
		IListingService<IResource> service = 
				manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		if(service == null){
			return 0L;
		}
		try {
			// Uses the same joined properties, orders and criteria as the paged query so the total
			// agrees with the pages; checked exceptions from the service are rethrown unchecked.
			return service.getTotal(service.instanceQueryFilter(0, 
					-1, 
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), 
					createCriteries(service, params)));
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns one page of grid rows; every other entry gets an empty list.
	 */
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, 
			Integer inStart, 
			Integer inLimit){
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if(!element.isGrid()){
			return result;
		}
		UsageHistoryParameters params = 
				new UsageHistoryParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		if(params.getDeviceGroupId() == null){
			return result;
		}
		Integer start;
		Integer limit;
		// A saved start and limit in the parameters define a window, and the caller's paging is
		// applied inside it.
		if(params.getStart() != null 
				&& params.getLimit() != null){
			// Skips the query when the requested page starts past the end of the caller's saved
			// window. Example: a saved limit of 30 holds 30 rows, so an inStart of 60 returns an
			// empty list without querying.
			if(params.getLimit() <= inStart){
				return result;
			}
			// Example: saved start 100 and limit 30, with inStart 20 and inLimit 25, give start
			// 120 and limit min(30 - 20, 25) = 10.
			start = ((Integer)(params.getStart() + inStart));
			// The page never exceeds what is left of the saved limit, so the last page ends at
			// start + limit.
			limit = (Integer) Math.min(params.getLimit() - inStart, inLimit);
		}else{
			// Without a saved window the caller's paging is used unchanged.
			start = inStart;
			limit = inLimit;
		}
		IListingService<IResource> service = 
				manager.getService(IDevice.class.getName(), JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		if(service == null){
			return result;
		}
		List<IResource> list = null;
		try {
			list = service.getListing(service.instanceQueryFilter(start, 
					limit, 
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), 
					createCriteries(service, params)));
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		// Row maps are keyed by property id and hold the localized value of each selected property
		// for that device resource.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		for(Iterator<IResource> iter = list.iterator(); iter.hasNext();){
			IResource resource = iter.next();
			Map<String, String> entry = new HashMap<String, String>();
			for(IProperty<?> property : props){
				entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
			}
			result.add(entry);
		}
		return result;
	}
	
	/**
	 * Requires both ends of the period, since the span is computed from them. The span is cut to
	 * whole days, and more than 31 switches the labels to month-year: 90 days gives month labels,
	 * while 31 days, or 31.9 which truncates to 31, keeps day labels.
	 */
	private List<ChartEntry> getChartData(ReportParameterValues parameters){
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		UsageHistoryParameters params = 
				new UsageHistoryParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		long mills = params.getTo().getTimeInMillis() - params.getFrom().getTimeInMillis();
		long days = mills / (1000l * 60l * 60l * 24l);
		Format format = new SimpleDateFormat(propertyLocalizer.getResourceString(days > 31l? "devicemgt.central.business.report.format.mmyyyy" : "devicemgt.central.business.report.format.mmddyyyy"));
		// A usage row holds a device or a group, never both: the chosen devices' rows, else the group's.
		boolean devices = params.getDeviceIds() != null && !params.getDeviceIds().isEmpty();
		// With neither devices nor a group, both filters are null and only the period is passed.
		List<Map<String, Object>> usages = 
				deviceTotalUsageRepository.getTotalUsage(devices ? params.getDeviceIds() : null, devices || params.getDeviceGroupId() == null ? null : Collections.singletonList(params.getDeviceGroupId()), params.getFrom(), params.getTo());
		// Each repository row becomes one chart entry, in the order returned; its time must be a
		// Calendar and its count a Long, or the casts fail. Rows whose times share a month label
		// are not merged here.
		for(Map<String, Object> usage : usages){
			Calendar time = (Calendar) usage.get(UsageProperties.Time.getId());
			Long count = (Long) usage.get(UsageProperties.PageCount.getId());
			data.add(new ChartEntry(format.format(time.getTime()), 
					count));
		}
		return data;
	}

	/**
	 * Maps the page-count property id to its localized column label for DescriptorLocalizer,
	 * alongside the column ids.
	 */
	private Map<String, String> getExtraProperties(){
		Map<String, String> res = new HashMap<String, String>();
		res.put(TotalUsageResource.PagesPrinted.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.page.count"));
		return res;
	}
	
	/**
	 * Adds a restriction only for each parameter that is present, so an empty device list adds no
	 * device filter. When both a group and devices are set, both filters apply, unlike the chart,
	 * which uses only one. Both period bounds are inclusive through or(gt, eq) and or(lt, eq), so
	 * a row timed exactly at from or to is counted.
	 */
	@SuppressWarnings("rawtypes")
	private List<Object> createCriteries(IListingService<IResource> service, UsageHistoryParameters params) throws Exception {
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		List<Object> criteries = new ArrayList<Object>();
		if(params.getDeviceGroupId() != null){
			criteries.add(restrictionFactory.eq(TotalUsageResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
		}
		if(params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()){
			criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}
		Calendar from = params.getFrom();
		if(from != null){
			criteries.add(restrictionFactory.or(restrictionFactory.gt(TotalUsageResource.Time.getId(), from), restrictionFactory.eq(TotalUsageResource.Time.getId(), from)));
		}
		Calendar to = params.getTo();
		if(to != null){
			criteries.add(restrictionFactory.or(restrictionFactory.lt(TotalUsageResource.Time.getId(), to), restrictionFactory.eq(TotalUsageResource.Time.getId(), to)));
		}
		return criteries;
	}
	
	/**
	 * Uses as ids and labels the same five resource keys, in the same order, that the parameters
	 * branch passes to ParamsUtils.newParamsEntry.
	 */
	private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors(){
		List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

}
