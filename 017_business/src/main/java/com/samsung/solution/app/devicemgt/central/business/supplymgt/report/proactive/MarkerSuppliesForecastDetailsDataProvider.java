/*
 * Produces a supply forecast report with four parts: a title, a summary of the chosen parameters,
 * a bar chart of how many supplies to buy per period, and a paged grid of devices with their
 * forecast supply columns. The report framework first calls getReportContentEntries to get these
 * entries in order, then asks for each entry's data. The non-paged getReportContentEntryData
 * serves the title, parameters and chart, while getReportContentEntryDataTotal and the paged
 * overload serve the grid. Each entry point rebuilds SupplyHistoryParameters from the custom
 * report parameter's string, so the only state kept between calls is the collaborators injected in
 * the constructor. Grid rows and totals come from the device listing service filtered by
 * createCriteries, and chart rows come from the forecast repository.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.proactive;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesForecastRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyForecastDetailsResource;

import java.awt.Color;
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
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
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

public class MarkerSuppliesForecastDetailsDataProvider implements IReportDataProvider {
	/**
	 * Resource key for the header label of the expected replacement date column, used in
	 * getExtraProperties.
	 */
	private static final String EXPECT_REPLACE_DATE = "devicemgt.central.business.report.columns.expect.replace.date";
	
	/**
	 * Resource key that is localized into the report title in the title entry's data.
	 */
	private static final String TITLE = "devicemgt.central.business.supplymgt.forecast.details";
	
	/**
	 * Fill colour given to the chart's "value" series.
	 */
	private static final Color COLOR = new Color(217, 241, 169);
	
	/**
	 * Passed to JoinUtils.getJoinProperties as the mandatory set, alongside the chosen columns and
	 * the defaults, when the grid's listing service is requested.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES= Arrays.asList(
		IDeviceProperties.ModelName,
		SupplyForecastDetailsResource.SuppliesType
	);
	
	/**
	 * Grid columns used when the parameters name none (through setColumnIdsIfNull), and the
	 * default set handed to JoinUtils for both the join and the per-row property list.
	 */
	private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
		IDeviceProperties.ModelName,
		IDeviceProperties.SerialNumber,
		IDeviceProperties.HostName,
		IDeviceProperties.Location,
		SupplyForecastDetailsResource.SuppliesType,
		SupplyForecastDetailsResource.ColorantValue,
		SupplyForecastDetailsResource.ExpectedReplacementDate
	);
	
	private final ReportType reportType;
	private final IListingManagerService manager;
	private final IMarkerSuppliesForecastRepository repository;
	private final IChartModelFactoryService chartModelFactory;
	private final PropertyLocalizer propertyLocalizer;
	
	public MarkerSuppliesForecastDetailsDataProvider(ReportType reportType,
			IListingManagerService manager,
			IMarkerSuppliesForecastRepository repository,
			IChartModelFactoryService chartModelFactory,
			PropertyLocalizer propertyLocalizer){
		this.reportType = reportType;
		this.manager = manager;
		this.repository = repository;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}
	
	public ReportType getReportType(){
		return this.reportType;
	}
	
	/**
	 * Lists the entries in the order Title, Parameters, Chart, Grid. Only the Parameters and Grid
	 * entries carry field descriptors; title and chart content is filled in later by
	 * getReportContentEntryData.
	 */
	public List<ReportContentEntry> getReportContentEntries(
			ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), this.getParamsDescriptors()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
		
		// The custom report parameter must hold a StringWithId, whose string value is parsed into
		// SupplyHistoryParameters. Every entry point below repeats this decoding, because
		// parameters are not cached on the instance.
		SupplyHistoryParameters params = new SupplyHistoryParameters(
			((StringWithId)parameters.get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		// Grid headers come from the chosen column ids. The three forecast columns take their
		// labels from getExtraProperties, not from the property localizer's defaults.
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), 
			new DescriptorLocalizer(this.propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()),
			true, 10000));
		
		return elements;
	}

	/**
	 * Returns one map for a title, parameters or chart entry. Any other entry, such as the grid,
	 * gets an empty list, because grid rows come from the paged overload.
	 */
	public List<Map<String, String>> getReportContentEntryData(
			ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (element.isTitle()){
			Map<String, String> map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(), this.propertyLocalizer.getResourceString(TITLE));
			
			result.add(map);
		} else if (element.isParameters()){
			SupplyHistoryParameters params = new SupplyHistoryParameters(
				((StringWithId)parameters.get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
			
			// ParamsUtils fills the map under the five resource keys listed here, using two
			// formats read from resources: a date-and-time pattern and a date-only pattern.
			Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
				new String[]{
					"devicemgt.central.business.report.columns.report.name",
					"devicemgt.central.business.report.columns.creation.date",
					"devicemgt.central.business.report.columns.group",
					"devicemgt.central.business.report.columns.devices",
					"devicemgt.central.business.report.columns.period"
				},
				new Format[]{
					new SimpleDateFormat(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
					new SimpleDateFormat(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))
				});
			
			// The two labels added here are keyed like the last descriptors in
			// getParamsDescriptors, so the parameters entry shows the localized supply type and
			// toner colour next to the common fields.
			map.put("devicemgt.central.business.report.label.supply.type", this.propertyLocalizer.getResourceString(StringIds.id(params.getSuppliesType())));
			map.put("devicemgt.central.business.report.label.toner.type", this.propertyLocalizer.getResourceString(StringIds.colorId(params.getColorantValue())));
			
			result.add(map);
		} else if (element.isChart()){
			Map<String, String> map = new HashMap<String, String>();
			// The chart is serialized to a content string under the ChartModel key. It is a bar
			// chart with period on one axis and number to buy on the other, and its entries come
			// from getChartEntries.
			map.put(ReportContentEntry.EntryType.ChartModel.name(),
				this.chartModelFactory.newChartModel()
					.addType(ChartType.Bar)
					.addAxisNames(new AxisNames(
						this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period"),
						this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.number.to.buy")))
					.addColor("value", COLOR)
					.addChartEntries(this.getChartEntries(
							new SupplyHistoryParameters(((StringWithId)parameters.get((ReportParameter)CustomReportParameter.getInstance())).getStringValue())))
					.toContentString());
			
			result.add(map);
		}
		
		return result;
	}
	
	/**
	 * Row count for paging. A non-grid entry counts as one, and a grid without a device group or
	 * listing service counts as zero. Otherwise the count uses the same service, ordering and
	 * criteria as the paged query, so the total matches the pages served.
	 */
	public Long getReportContentEntryDataTotal(ReportContentEntry element,
			ReportParameterValues parameters) {
		if (!element.isGrid())
			return 1L;
		
		SupplyHistoryParameters params = new SupplyHistoryParameters(
			((StringWithId)parameters.get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
		
		// With no device group there is no query, which matches the paged data and the chart, both
		// of which return nothing in this case.
		if (params.getDeviceGroupId() == null)
			return 0L;
		
		// The device listing service is requested with the joined properties, so its resources can
		// also answer the supply forecast columns.
		IListingService<IResource> service =this.manager.getService(
				IDevice.class.getName(),
				JoinUtils.getJoinProperties(
					params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		if (service == null)
			return 0L;
		
		try{
			return service.getTotal(
				service.instanceQueryFilter(
					0, -1,
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
					this.createCriteries(service, params)));
		} catch(Exception e){
			// Checked failures from the listing service are rethrown unchecked, with the original
			// exception as the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Serves one page of grid rows, each as a map from column property id to display text.
	 * Non-grid entries and parameters without a device group yield an empty list.
	 */
	public List<Map<String, String>> getReportContentEntryData(
			ReportContentEntry element, ReportParameterValues parameters,
			Integer inStart, Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (!element.isGrid())
			return result;
		
		SupplyHistoryParameters params = new SupplyHistoryParameters(
			((StringWithId)parameters.get((ReportParameter)CustomReportParameter.getInstance())).getStringValue());
		if (params.getDeviceGroupId() == null)
			return result;
		
		Integer start, limit;
		// Merge the report's own start and limit with the requested page.
		if (params.getStart() != null && params.getLimit() != null){
			// If the report's own window ends before the requested page starts, there is nothing
			// to return; e.g. limit 50 and inStart 60 gives an empty page without querying.
			if (params.getLimit() <= inStart)
				return result;
			
			// The requested page offset is relative to the report's own start, so start 20 and
			// inStart 10 query from row 30; the limit is the smaller of the requested one and what
			// is left of the report's own, so a page never runs past the report's own window.
			start = params.getStart() + inStart;
			limit = Math.min(params.getLimit() - inStart, inLimit);
		} else {
			// The report's own window applies only when both start and limit are set. If only one
			// of them is set, it is ignored and the requested page is used as is.
			start = inStart;
			limit = inLimit;
		}
		
		IListingService<IResource> service = this.manager.getService(
			IDevice.class.getName(),
			JoinUtils.getJoinProperties(
				params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
			// Without a listing service the page is empty rather than an error.
			if (service == null)
				return result;
		
		List<IResource> list = null;
		try{
			list = service.getListing(
				service.instanceQueryFilter(
					start, limit,
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
					createCriteries(service, params)));
		} catch (Exception e){
			throw new RuntimeException(e);
		}
		
		// Date-only format used just for the expected replacement date column.
		Format format = new SimpleDateFormat(this.propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"));
		// Column properties for each row, resolved from the chosen ids with the defaults.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		for (Iterator<IResource> iter = list.iterator(); iter.hasNext();){
			IResource resource = iter.next();
			Map<String, String> entry = new HashMap<String, String>();
			
			for (IProperty<?> property: props){
				Object value = resource.getPropertyValue(property);
				String output = null;
				// A non-null expected replacement date must be a Calendar and is formatted here. A
				// null date, and every other column, is rendered by the property localizer
				// instead.
				if (value != null && SupplyForecastDetailsResource.ExpectedReplacementDate.getId().equals(property.getId())){
					output = format.format(((Calendar)value).getTime());
				} else {
					output = this.propertyLocalizer.getPropertyValue(resource, property.getId());
				}
				
				// Keys are property ids, the same ids used by the grid's column descriptors.
				entry.put(property.getId(), output);
			}
			
			result.add(entry);
		}
		
		return result;
	}

	/**
	 * Builds the "number to buy" bar chart entries for the requested period.
	 */
	private List<ChartEntry> getChartEntries(SupplyHistoryParameters params){
		// The list stays empty when no device group is set or no devices are found, so the chart
		// renders without bars.
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		
		Collection<Long> deviceIds = null;
		if (params.getDeviceGroupId() == null)
			return data;
		
		// Explicit device ids take precedence. The group's members are looked up only when the id
		// list is null or empty.
		if (params.getDeviceIds() != null && params.getDeviceIds().size() > 0){
			deviceIds = params.getDeviceIds();
		} else {
			deviceIds = getDeviceIds(params);
			if (deviceIds == null || deviceIds.size() <= 0){
				return data;
			}
		}
		
		// Each returned row must carry a Calendar under the Time id and a Long under the
		// NumberToBuy id. The casts below fail otherwise.
		List<Map<String, Object>> rows = this.repository.getNumberToBuy(
			deviceIds, params.getSuppliesType(),
			params.getColorantValue(), params.getFrom(), params.getTo());
		
		// Both from and to must be set here, unlike in createCriteries, which skips whichever is
		// null.
		long mills = params.getTo().getTimeInMillis() - params.getFrom().getTimeInMillis();
		// Whole days by integer division by 86,400,000 ms. For example, 1 January to 15 March
		// gives 73 days, over 31, so labels use the month-year pattern. 1 January to 31 January
		// gives 30 days, so labels show the full date.
		long days = mills/(1000*60*60*24);

		Format format = new SimpleDateFormat(this.propertyLocalizer.getResourceString(
			(days > 31) ? "devicemgt.central.business.report.format.mmyyyy" : "devicemgt.central.business.report.format.mmddyyyy"));
		
		for (Iterator<Map<String, Object>> iter = rows.iterator(); iter.hasNext();){
			Map<String, Object> entry = iter.next();
			
			Calendar time = (Calendar)entry.get(MarkerSuppliesProperties.Time.getId());
			Long count = (Long)entry.get(MarkerSuppliesProperties.NumberToBuy.getId());
			
			// One bar per repository row, in the order the repository returns them, labelled with
			// its time in the chosen format.
			data.add(new ChartEntry(format.format(time.getTime()), count));
		}
		
		return data;
	}
	
	/**
	 * Collects the resource ids of all devices whose group ids include the parameter's group, with
	 * no ordering. If no device listing service exists, the result is an empty list.
	 */
	private List<Long> getDeviceIds(SupplyHistoryParameters params){
		List<Long> retVal = new ArrayList<Long>();
		
		// No join properties are needed here, because only the device ids are read.
		IListingService<IResource> service = this.manager.getService(IDevice.class.getName());
		if (service == null)
			return retVal;
		try{
			retVal = service.getResourceIdList(
				service.instanceQueryFilter(0, -1, null,
					Arrays.asList(new Object[]{
						service.getRestrictionFactory().eq(
							IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
							params.getDeviceGroupId())
					})));
		} catch (Exception e){
			throw new RuntimeException(e);
		}
		
		return retVal;
	}
	
	/**
	 * Header labels for the three forecast columns, keyed by property id for DescriptorLocalizer.
	 * The colorant column is labelled with the "information" key.
	 */
	private Map<String, String> getExtraProperties(){
		Map<String, String> res = new HashMap<String, String>();
		
		res.put(SupplyForecastDetailsResource.SuppliesType.getId(),
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.label.supply.type"));
		res.put(SupplyForecastDetailsResource.ColorantValue.getId(),
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"));
		res.put(SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
			this.propertyLocalizer.getResourceString(EXPECT_REPLACE_DATE));
		
		return res;
	}
	
	/**
	 * Adds one restriction per filter in the order group, device ids, supply type, colorant, from
	 * and to. The supply type restriction is always added, while the others are added only when
	 * their parameter is set.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, SupplyHistoryParameters params) throws Exception{
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		List<Object> criteries = new ArrayList<Object>();
		if (params.getDeviceGroupId() != null){
			criteries.add(
				restrictionFactory.eq(
					IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
					params.getDeviceGroupId()));
		}
		
		if (params.getDeviceIds() != null){
			criteries.add(
				restrictionFactory.in(
					IResource.IResourcePropertyIds.ResourceId.getId(),
					params.getDeviceIds()));
		}
		
		IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType = params.getSuppliesType();
		// A supported toner type matches Toner or TonerCartridge, and any other supported type
		// matches Opc or Developer. A null or unsupported type matches any of the four.
		if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)){
			if (MarkerSuppliesUtils.isToner(suppliesType)){
				criteries.add(
					restrictionFactory.or(
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)));
			} else{
				criteries.add(
					restrictionFactory.or(
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)));
			}
		} else {
			criteries.add(
				restrictionFactory.or(
					restrictionFactory.or(
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)),
					restrictionFactory.or(
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
						restrictionFactory.eq(
							SupplyForecastDetailsResource.SuppliesType.getId(),
							IMarkerSupplies.MarkerSuppliesTypeEnum.Developer))));
		}
		
		if (params.getColorantValue() != null){
			criteries.add(
				restrictionFactory.eq(
					SupplyForecastDetailsResource.ColorantValue.getId(),
					params.getColorantValue()));
		}
		
		Calendar from = params.getFrom();
		// The from bound is inclusive through gt or eq, so a replacement expected exactly at from
		// is kept.
		if (from != null){
			criteries.add(
				restrictionFactory.or(
					restrictionFactory.gt(
						SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
						from),
					restrictionFactory.eq(
						SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
						from)));
		}
		Calendar to = params.getTo();
		// The to bound is likewise inclusive through lt or eq. For example, to set at the end of
		// March keeps a replacement dated exactly then.
		if (to != null){
			criteries.add(
				restrictionFactory.or(
					restrictionFactory.lt(
						SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
						to),
					restrictionFactory.eq(
						SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
						to)));
		}
		
		return criteries;
	}
	
	/**
	 * Seven descriptors for the parameters entry: the five keys filled by ParamsUtils plus the
	 * supply and toner type labels. Each id also serves as the resource key for its own localized
	 * label.
	 */
	private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors(){
		List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name", 
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.supply.type",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.label.supply.type")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.label.toner.type",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.label.toner.type")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period",
			this.propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		
		return descriptors;
	}

}
