/*
 * Builds the data for a device trouble-status history report: a title, a parameters block, a pie
 * chart of critical, warning and information counts, and a paged grid of devices.
 * getReportContentEntries declares the four entries, and the report framework then asks for each
 * entry's data and, for the grid, its row total. Every call reparses the saved custom parameter
 * string into a fresh DeviceHistoryParameters, so no state is kept between calls. Grid rows and
 * totals come from a device listing service filtered by createCriteries, while chart counts come
 * from the trouble-status repository.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceTroubleStatusRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleStatusHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.utils.ChartHelper;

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
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class DeviceTroubleStatusDataProvider implements IReportDataProvider {

	/**
	 * Resource key for the report title; it is localized only when the title entry's data is
	 * requested.
	 */
	private static final String TITLE = "devicemgt.central.business.troublemgt.history.status";
	
	/**
	 * Passed with the chosen columns and the defaults to JoinUtils.getJoinProperties when picking
	 * the listing service, but not used when building grid rows.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = 
			Arrays.<IProperty<?>>asList(IDeviceProperties.ModelName, DeviceTroubleStatusHistoryResource.CriticalCount);

	/**
	 * Grid columns used when the saved parameters name none, and the fallback that JoinUtils uses
	 * for both the join and the output columns.
	 */
	private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = 
				Arrays.<IProperty<?>>asList(IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, 
						IDeviceProperties.HostName, IDeviceProperties.Location, DeviceTroubleStatusHistoryResource.CriticalCount, DeviceTroubleStatusHistoryResource.WarningCount, DeviceTroubleStatusHistoryResource.InformationCount);
	
	
	private final ReportType reportType;
	
	/**
	 * Provides listing services by type name and is also handed to ParamsUtils to build the
	 * parameters block.
	 */
	private final IListingManagerService manager;
	
	private final IDeviceTroubleStatusRepository repository;

	private final IChartModelFactoryService chartModelFactory;
	
	private final PropertyLocalizer propertyLocalizer;
	
	/**
	 * Stores the collaborators without checks, so a null one fails only when a method first uses
	 * it.
	 */
	public DeviceTroubleStatusDataProvider(	ReportType reportType,
									IListingManagerService manager,
									IDeviceTroubleStatusRepository repository,
									IChartModelFactoryService chartModelFactory,
									PropertyLocalizer propertyLocalizer) {
		
		this.reportType = reportType;
		this.manager = manager;
		this.repository = repository;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}
	
	@Override
	public ReportType getReportType() {
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		// The entries are added in a fixed order (title, parameters, chart, grid), which sets the
		// report layout.
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		
		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), this.getParamsDescriptors()));
		elements.add(new ReportContentEntry(EntryType.Chart.name()));
		
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		// Fills in DEFAULT_PROPERTIES only when no column ids were saved, so the grid descriptors
		// always have columns.
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		
		// Column headers come from the localizer, with getExtraProperties supplying labels for the
		// three count columns.
		elements.add(new ReportContentEntry(EntryType.Grid.name(), 
				new DescriptorLocalizer(this.propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), this.getExtraProperties()), 
				true, 
				10000));
		
		
		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		
		// Each non-grid entry yields exactly one map, which matches the total of 1 reported for
		// it. A grid entry gets an empty list here, because its rows come from the paged overload.
		if(element.isTitle()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(EntryType.Title.name(), this.propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		}
		else if(element.isParameters()) {
			
			DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
			
			// These five keys are the same as those in getParamsDescriptors and must stay in step
			// with them. The first format includes the time and the second is date only.
			Map<String, String> map = ParamsUtils.newParamsEntry(
										params, 
										this.manager, 
										new String[] {"devicemgt.central.business.report.columns.report.name", "devicemgt.central.business.report.columns.creation.date", "devicemgt.central.business.report.columns.group", "devicemgt.central.business.report.columns.devices", "devicemgt.central.business.report.columns.period"},
										new Format[] {
											new SimpleDateFormat(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
											new SimpleDateFormat(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) 
										});
			result.add(map);
		}
		else if(element.isChart()) {
			Map<String, String> map = new HashMap<String, String>();
			// The colour keys are the same localized labels that getChartData gives its entries,
			// so each slice gets its colour only while the labels match.
			map.put(EntryType.ChartModel.name(), 
					this.chartModelFactory.newChartModel()
										.addType(ChartType.Pie)
										.addChartEntries(this.getChartData(parameters))
										.addColor(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"), ChartHelper.colorCritical)
										.addColor(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"), ChartHelper.colorWarning)
										.addColor(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"), ChartHelper.colorInformation)
										.addNoDataMessage(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.no.info.available"))
										.toContentString()
						);
			result.add(map);
			
		}
		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
		
		// Non-grid entries always report a total of one row.
		if (!element.isGrid()) {
			return 1L;
		}
		
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		
		// With no device group, the grid is reported as empty, matching the paged data method,
		// which returns no rows in that case.
		if(params.getDeviceGroupId() == null) {
			return 0L;
		}
		
		// Uses the same service selection as the paged query, so the total counts the rows the
		// grid can show.
		IListingService<IResource> service = this.manager.getService(	IDevice.class.getName(), 
												JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		
		if(service == null) {
			return 0L;
		}

		try {
			// The sort and criteria match the page query. Checked exceptions from the listing
			// service are rethrown unchecked.
			return service.getTotal(service.instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), this.createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(	ReportContentEntry element,
											ReportParameterValues parameters, 
											Integer inStart, 
											Integer inLimit) {
		
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		
		if (!element.isGrid()) {
			return result;
		}
		
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		
		if(params.getDeviceGroupId() == null) {
			return result;
		}
		
		Integer start;
		Integer limit;
		
		// The saved window applies only when both start and limit were saved. Otherwise the
		// caller's paging is used unchanged.
		if(params.getStart() != null && params.getLimit() != null) {
			
			// Window check: with a saved start/limit, a requested page that begins at or past the
			// saved limit yields no rows. Example: saved start 20, limit 30, inStart 60 gives an
			// empty result.
			if(params.getLimit() <= inStart) {
				return result;
			}
		
			// The requested offset is taken relative to the saved start, so saved start 20 and
			// inStart 10 read from row 30. The page size is the smaller of what is left of the saved
			// limit and the requested one.
			start = params.getStart() + inStart;
			// Example: saved start 20, limit 30, inStart 10, inLimit 50 gives start 30 and limit
			// min(30 − 10, 50) = 20. The saved limit is therefore a row count measured from the
			// saved start.
			limit = Math.min(params.getLimit() - inStart, inLimit);
		}
		else {
			start = inStart;
			limit = inLimit;
		}
		
		IListingService<IResource> service = this.manager.getService(	
				IDevice.class.getName(), 
				JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		
		// A missing device listing service yields an empty page rather than an error, unlike the
		// chart path.
		if(service == null) {
			return result;
		}
		
		List<IResource> list = null;
		
		try {
			list = service.getListing(service.instanceQueryFilter(start, limit, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), this.createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}	
		
		// Output columns use only the saved or default ids, so mandatory join properties that were
		// not chosen are fetched but not written to the row.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		
		Iterator<IResource> iter = list.iterator();
		
		while(iter.hasNext()) {
			
			IResource resource = iter.next();
			
			Map<String, String> entry = new HashMap<String, String>();
			
			for(IProperty<?> property : props) {
				// Each cell is the localizer's string for that property, keyed by property id, so
				// every row map has the same keys as the grid descriptors.
				entry.put(property.getId(), this.propertyLocalizer.getPropertyValue(resource, property.getId()));
			}
			
			result.add(entry);
		}
		return result;
	}
	
	//PRIVATE METHODS

	private List<ChartEntry> getChartData(ReportParameterValues parameters) {
		
		// The device service is required here even though the counts come from the repository. Its
		// absence throws, whereas the grid methods return empty results.
		IListingService<IDevice> service = this.manager.getService(IDevice.class.getName());
		
		if(service == null) {
			throw new RuntimeException("no " + IDevice.class.getSimpleName() + " listing service found");
		}
		
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		
		// With no group, three zero-valued entries are returned, so the chart still gets its three
		// labelled entries.
		if(params.getDeviceGroupId() == null) {
			return this.getChartData(0L, 0L, 0L);
		}
		
		// The repository is queried with the same group, device ids and period that filter the
		// grid.
		List<Map<String, Object>> groupTroubles = this.repository.getGroupTroubles(	params.getDeviceGroupId(), 
																					params.getDeviceIds(),
																					params.getFrom(),
																					params.getTo());
	
		if(groupTroubles.isEmpty()) {
			return this.getChartData(0L, 0L, 0L);
		}
		
		// Only the first row is read. Each count is cast to Long, so a value of another type
		// throws ClassCastException and a missing key gives null.
		Map<String, Object> entry = groupTroubles.get(0);
		
		Long criticals = (Long) entry.get(TroubleProperties.Critical.getId());
		Long warnings = (Long) entry.get(TroubleProperties.Warning.getId());
		Long infos = (Long) entry.get(TroubleProperties.Information.getId());
		
		return this.getChartData(criticals, warnings, infos);
	}
	
	/**
	 * Always returns three entries in the order critical, warning, information, labelled with the
	 * same localized strings used as colour keys in the chart model.
	 */
	private List<ChartEntry> getChartData(Long criticals, Long warnings, Long infos) {
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		data.add(new ChartEntry(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"),	
								criticals));
		data.add(new ChartEntry(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"), 	
								warnings));
		data.add(new ChartEntry(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"), 
								infos));
		return data;
	}
	
	/**
	 * Maps the count column ids to localized headers so DescriptorLocalizer can label columns that
	 * are not device properties.
	 */
	private Map<String, String> getExtraProperties() {
		Map<String, String> extraProperties = new HashMap<String, String>();
		extraProperties.put(DeviceTroubleStatusHistoryResource.CriticalCount.getId(), this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"));
		extraProperties.put(DeviceTroubleStatusHistoryResource.WarningCount.getId(), this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"));
		extraProperties.put(DeviceTroubleStatusHistoryResource.InformationCount.getId(), this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"));
		return extraProperties;
	}
	
	/**
	 * Builds the restriction list for the listing query filter from whichever parameters are set.
	 * Unset parameters add nothing.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params) throws Exception {
		
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		
		List<Object> criteries = new ArrayList<Object>(); 
		
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(DeviceTroubleStatusHistoryResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
		}
		
		// A null or empty device id list adds no restriction, so every device in the group is
		// included.
		if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
			criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}
		
		Calendar from = params.getFrom();
		if (from != null) {
			// The lower bound is inclusive, written as greater-than OR equal: a record whose time
			// is exactly the from value is kept.
			criteries.add(
					restrictionFactory.or(
							restrictionFactory.gt(DeviceTroubleStatusHistoryResource.Time.getId(), from),
							restrictionFactory.eq(DeviceTroubleStatusHistoryResource.Time.getId(), from)
					)
			);
		}
		
		Calendar to = params.getTo();
		if (to != null) {
			// The upper bound is inclusive in the same way, so records at exactly the to value are
			// kept.
			criteries.add(
					restrictionFactory.or(
							restrictionFactory.lt(DeviceTroubleStatusHistoryResource.Time.getId(), to),
							restrictionFactory.eq(DeviceTroubleStatusHistoryResource.Time.getId(), to)
					)
			);
		}
		
		return criteries;
	}
	
	/**
	 * Uses the same five keys passed to ParamsUtils, each paired with its localized label, so the
	 * parameters block's values line up with these headers.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
		
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period", this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		
		return descriptors;
	}

}
