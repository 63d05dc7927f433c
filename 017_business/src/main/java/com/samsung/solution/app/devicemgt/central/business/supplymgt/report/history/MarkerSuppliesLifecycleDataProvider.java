/*
 * Builds the printer supply lifecycle history report: a title, a summary of the chosen parameters,
 * a bar chart of supply replacements over time and a paged grid of devices with their replacement
 * counts and average page counts. Every data method parses the same custom parameter string into a
 * fresh SupplyHistoryParameters, so no request state is kept between calls. The injected services
 * are the only shared state. Grid rows and the grid total come from the device listing service,
 * filtered by the restrictions built in createCriteries. Chart points come from the lifecycle
 * history repository, read for either the explicit device ids or every device of the selected
 * group.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyLifecycleResource;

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
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * This class is responsible for loading data for printer supply report.
 */
public class MarkerSuppliesLifecycleDataProvider implements IReportDataProvider {
	/**
	 * Resource key for the report title, resolved through the property localizer when the title
	 * entry's data is asked for.
	 */
	private static final String TITLE = "devicemgt.central.business.supplymgt.history.lifecycle";
	/**
	 * Fill colour registered for the chart's "value" series.
	 */
	private static final Color COLOR = new Color(0xd9, 0xf1, 0xa9);
	/** The mandatory properties. */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays
			.asList(IDeviceProperties.ModelName,
					SupplyLifecycleResource.AveragePageCount);
	/**
	 * Grid columns used when the request names none. They are also passed to JoinUtils when the
	 * listing service is looked up and when the column properties are resolved.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays
			.asList(IDeviceProperties.ModelName,
					IDeviceProperties.SerialNumber,
					IDeviceProperties.HostName, IDeviceProperties.Location,
					SupplyLifecycleResource.AveragePageCount,
					SupplyLifecycleResource.TotalNumberOfReplacements);
	/** The report type. */
	private final ReportType reportType;
	/** The manager. */
	private final IListingManagerService manager;
	/** The repository. */
	private final IMarkerSuppliesLifecycleHistoryRepository repository;
	/** The chart model factory. */
	private final IChartModelFactoryService chartModelFactory;
	/** The property localizer. */
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Instantiates a new marker supplies lifecycle data provider.
	 * 
	 * @param reportType
	 *            the report type
	 * @param manager
	 *            the manager
	 * @param repository
	 *            the repository
	 * @param chartModelFactory
	 *            the chart model factory
	 * @param propertyLocalizer
	 *            the property localizer
	 */
	public MarkerSuppliesLifecycleDataProvider(final ReportType reportType,
			final IListingManagerService manager,
			final IMarkerSuppliesLifecycleHistoryRepository repository,
			final IChartModelFactoryService chartModelFactory,
			final PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.manager = manager;
		this.repository = repository;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return this.reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(
			final ReportParameterValues parameters) {
		// Entries are added in display order: title, parameters, chart, then grid. Only the grid
		// carries column descriptors.
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		// adding title
		elements.add(new ReportContentEntry(
				ReportContentEntry.EntryType.Title.name()));
		// adding params section
		elements.add(new ReportContentEntry(
				ReportContentEntry.EntryType.Parameters.name(),
				this.getParamsDescriptors()));
		// adding basic chart
		elements.add(new ReportContentEntry(
				ReportContentEntry.EntryType.Chart.name()));
		// adding grid
		SupplyHistoryParameters params = new SupplyHistoryParameters(
				parameters
						.get(CustomReportParameter.getInstance())
						.getStringValue());
		// Default columns are filled in before the descriptors are built, so a request without a
		// column list still gets a grid with the standard columns.
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		// The two lifecycle columns are computed rather than plain device properties.
		// getExtraProperties supplies their header labels alongside the localized labels of the
		// requested columns.
		elements.add(new ReportContentEntry(
				ReportContentEntry.EntryType.Grid.name(),
				new DescriptorLocalizer(this.propertyLocalizer)
						.getLocalizedDescriptors(params.getColumnIds(),
								this.getExtraProperties()), true, 10000));
		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(
			final ReportContentEntry element,
			final ReportParameterValues parameters) {
		// The unpaged data method returns one map for the title, parameters or chart entry. Any
		// other entry, the grid included, gets an empty list here, because grid rows come from the
		// paged overload.
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		if (element.isTitle()) {
			map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(),
					this.propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		} else if (element.isParameters()) {
			SupplyHistoryParameters params = new SupplyHistoryParameters(
					parameters
							.get(CustomReportParameter.getInstance())
							.getStringValue());
			// The shared helper fills the five common parameter keys using two date formats read
			// from resources, one with time of day and one date-only. Their keys match the first
			// descriptors built in getParamsDescriptors.
			map = ParamsUtils
					.newParamsEntry(
							params,
							this.manager,
							new String[] {
									"devicemgt.central.business.report.columns.report.name",
									"devicemgt.central.business.report.columns.creation.date",
									"devicemgt.central.business.report.columns.group",
									"devicemgt.central.business.report.columns.devices",
									"devicemgt.central.business.report.columns.period" },
							new Format[] {
									new SimpleDateFormat(
											this.propertyLocalizer
													.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
									new SimpleDateFormat(
											this.propertyLocalizer
													.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
			// Supply type and toner colour are specific to this report, so they are added after
			// the common keys. StringIds turns the enum and colorant values into resource keys
			// before localizing.
			map.put("devicemgt.central.business.report.label.supply.type",
					this.propertyLocalizer
							.getResourceString(StringIds.id(params
									.getSuppliesType())));
			map.put("devicemgt.central.business.report.label.toner.type",
					this.propertyLocalizer
							.getResourceString(StringIds.colorId(params
									.getColorantValue())));
			result.add(map);
		} else if (element.isChart()) {
			// add chart data
			map = new HashMap<String, String>();
			// Builds the chart as a serialized string. It is a bar chart with a period axis and a
			// replacement count axis, one coloured series, and entries computed by getChartData
			// from the same parameters.
			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					this.chartModelFactory
							.newChartModel()
							.addType(ChartType.Bar)
							.addAxisNames(
									new AxisNames(
											this.propertyLocalizer
													.getResourceString("devicemgt.central.business.report.columns.period"),
											this.propertyLocalizer
													.getResourceString("devicemgt.central.business.report.columns.number.of.replace")))
							.addColor("value", COLOR)
							.addChartEntries(this.getChartData(parameters))
							.toContentString());
			result.add(map);
		}
		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(
			final ReportContentEntry reportContentEntry,
			final ReportParameterValues parameters) {
		// Entries other than the grid are single rows, so their total is always 1.
		if (!reportContentEntry.getId().equals(
				ReportContentEntry.EntryType.Grid.name())) {
			return 1L;
		}
		SupplyHistoryParameters params = new SupplyHistoryParameters(
				parameters.get(CustomReportParameter
						.getInstance()).getStringValue());
		// No selected group means an empty grid. This matches the paged method, which returns no
		// rows in the same case.
		if (params.getDeviceGroupId() == null) {
			// if there is no any selected device - empty grid
			return 0L;
		}
		// The service is looked up with the same join properties as the page query, so the total
		// counts the same joined rows the pages show.
		IListingService<IResource> service = this.manager.getService(
				IDevice.class.getName(), JoinUtils.getJoinProperties(
						params.getColumnIds(), DEFAULT_PROPERTIES,
						MANDATORY_PROPERTIES));
		if (service == null) {
			return 0L;
		}
		try {
			// The count uses start 0 and limit -1, with the same orders and restrictions as the
			// page query.
			return service.getTotal(service
					.instanceQueryFilter(
							0,
							-1,
							JoinUtils.getOrders(params.getSortWithMode(),
									params.isAsc()),
							this.createCriteries(service, params)));
		} catch (Exception ex) {
			// Checked exceptions from the filter or restriction building are rethrown unchecked,
			// so the report call fails instead of showing a wrong total.
			throw new RuntimeException(ex);
		}

	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(
			final ReportContentEntry element,
			final ReportParameterValues parameters, final Integer inStart,
			Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (!element.getId().equals(ReportContentEntry.EntryType.Grid.name())) {
			return result;
		}
		// populate grid
		SupplyHistoryParameters params = new SupplyHistoryParameters(
				parameters.get(CustomReportParameter
						.getInstance()).getStringValue());
		if (params.getDeviceGroupId() == null) {
			// if there is no any selected device - empty grid
			return result;
		}
		// calculate start and limit according to input values and own
		Integer start;
		// Without a saved start and limit, the caller's paging is used as is. Otherwise the
		// caller's start is an offset inside the saved window: saved start 20, limit 50, requested
		// start 10 and limit 100 reads from 30 with limit 40.
		if (params.getStart() == null || params.getLimit() == null) {
			start = inStart;
		} else if (params.getLimit() <= inStart) {
			// A requested start at or past the saved limit lies outside the saved window. For
			// example, with a saved limit of 50, a requested start of 50 returns no rows.
			return result;
		} else {
			start = params.getStart() + inStart;
			inLimit = Math.min(params.getLimit() - inStart, inLimit);
		}
		// Without a listing service the grid is simply empty rather than an error.
		IListingService<IResource> service = this.manager.getService(
				IDevice.class.getName(), JoinUtils.getJoinProperties(
						params.getColumnIds(), DEFAULT_PROPERTIES,
						MANDATORY_PROPERTIES));
		if (service == null) {
			return result;
		}
		List<IResource> list = null;
		try {
			list = service.getListing(service.instanceQueryFilter(start,
					inLimit,
					JoinUtils.getOrders(params.getSortWithMode(),
							params.isAsc()), this.createCriteries(service,
							params)));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// These are the columns rendered for each row, taken from the requested ids or the
		// defaults.
		Collection<IProperty<?>> props = JoinUtils.getProperties(
				params.getColumnIds(), DEFAULT_PROPERTIES);
		for (Iterator<IResource> iter = list.iterator(); iter.hasNext();) {
			IResource resource = iter.next();
			Map<String, String> entry = new HashMap<String, String>();
			for (IProperty<?> property : props) {
				// The average page count has no stored value. For that column the raw total page
				// count from install to replace is read and stored under its own id, and the
				// average is computed after the loop.
				if (!SupplyLifecycleResource.AveragePageCount.getId().equals(
						property.getId())) {
					entry.put(property.getId(),
							this.propertyLocalizer.getPropertyValue(resource,
									property.getId()));
				} else {
					entry.put(
							SupplyLifecycleResource.TotalPageCountFromInstallToReplace
									.getId(),
							this.propertyLocalizer
									.getPropertyValue(
											resource,
											SupplyLifecycleResource.TotalPageCountFromInstallToReplace
													.getId()));
				}
			}
			// calculate avg page count
			if (entry.containsKey(SupplyLifecycleResource.TotalNumberOfReplacements
					.getId())
					&& entry.containsKey(SupplyLifecycleResource.TotalPageCountFromInstallToReplace
							.getId())) {
				// The average is computed only when both inputs were read into the row. It is the
				// total page count divided by the number of replacements, rounded to the nearest
				// whole number. For example, 12500 pages over 3 replacements gives 4166.67, shown
				// as "4167".
				Double totReplacements = Double.valueOf(entry
						.get(SupplyLifecycleResource.TotalNumberOfReplacements
								.getId()));
				// Zero replacements would divide by zero, so the average cell is left as an empty
				// string instead.
				if (totReplacements > 0) {
					entry.put(
							SupplyLifecycleResource.AveragePageCount.getId(),
							String.valueOf(Math.round(Double.valueOf(entry
									.get(SupplyLifecycleResource.TotalPageCountFromInstallToReplace
											.getId()))
									/ totReplacements)));
				} else {
					entry.put(
							SupplyLifecycleResource.AveragePageCount.getId(),
							"");
				}
			}
			// Each row keeps the raw total page count under its own id next to the computed
			// average.
			result.add(entry);
		}
		return result;
	}

	/**
	 * Gets the chart data.
	 * 
	 * @param parameters
	 *            the parameters
	 * @return the chart data
	 */
	private List<ChartEntry> getChartData(
			final ReportParameterValues parameters) {
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		Collection<Long> deviceIds = null;
		SupplyHistoryParameters params = new SupplyHistoryParameters(
				parameters.get(CustomReportParameter
						.getInstance()).getStringValue());
		// Without a selected group the chart has no points, as in the grid methods.
		if (params.getDeviceGroupId() == null) {
			return data;
		}
		// Explicitly chosen devices take precedence. Otherwise every device in the group is used,
		// and a group with no devices gives an empty chart without querying the repository.
		if ((params.getDeviceIds() != null) && (params.getDeviceIds().size() > 0)) {
			deviceIds = params.getDeviceIds();
		} else {
			// need to get ids for selected group
			deviceIds = this.getDeviceIds(params);
			if (deviceIds == null || deviceIds.size() <= 0) {
				return data;
			}
		}
		// The repository returns one map per time bucket, keyed by the Time and
		// NumberOfReplacements property ids that the loop below reads.
		List<Map<String, Object>> usages = this.repository
				.getNumberOfReplacementsPerTime(deviceIds,
						params.getSuppliesType(), params.getColorantValue(),
						params.getFrom(), params.getTo());
		// from and to must both be set here, because the span is derived from their millisecond
		// difference.
		long mills = params.getTo().getTimeInMillis()
				- params.getFrom().getTimeInMillis();
		// The span is converted to whole days, truncating any remainder. A 45-day range gives 45,
		// which picks month-year labels. A 31-day range stays at or below 31 and picks day labels.
		long days = mills / (60 * 60 * 24 * 1000);
		Format format = new SimpleDateFormat(this.propertyLocalizer
				.getResourceString(days > 31 ? "devicemgt.central.business.report.format.mmyyyy"
						: "devicemgt.central.business.report.format.mmddyyyy"));
		for (Map<String, Object> usage : usages) {
			// The bucket time is cast to Calendar and the count to Long, so the repository must
			// return values of those types.
			Calendar time = (Calendar) usage
					.get(MarkerSuppliesProperties.Time.getId());
			Long count = (Long) usage
					.get(MarkerSuppliesProperties.NumberOfReplacements.getId());
			// Each bucket becomes one bar, labelled with its time formatted by the chosen pattern.
			data.add(new ChartEntry(format.format(time.getTime()), count));
		}
		return data;
	}

	/**
	 * Gets the extra properties.
	 * 
	 * @return the extra properties
	 */
	private Map<String, String> getExtraProperties() {
		// Header labels for the two computed grid columns, keyed by property id. The descriptor
		// localizer uses these when building the grid columns.
		Map<String, String> res = new HashMap<String, String>();
		res.put(SupplyLifecycleResource.AveragePageCount.getId(),
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.average.page.count.install.replace"));
		res.put(SupplyLifecycleResource.TotalNumberOfReplacements.getId(),
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.number.of.replace"));
		return res;
	}

	/**
	 * Creates the criteries.
	 * 
	 * @param service
	 *            the service
	 * @param params
	 *            the params
	 * @return the list
	 * @throws Exception
	 *             if a restriction cannot be created
	 */
	private List<Object> createCriteries(
			final IListingService<IResource> service,
			final SupplyHistoryParameters params) throws Exception {
		// Each restriction is added as a separate list item. The caller passes the list unchanged
		// as the query criteria.
		IRestrictionFactory restrictionFactory = service
				.getRestrictionFactory();
		List<Object> criteries = new ArrayList<Object>();
		// A group restriction matches devices whose AllGroupResourceIds contains the selected
		// group.
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(
					IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
					params.getDeviceGroupId()));
		}
		// An explicit device list narrows the rows to those resource ids, on top of the group
		// restriction.
		if (params.getDeviceIds() != null) {
			criteries.add(restrictionFactory.in(
					IResourcePropertyIds.ResourceId.getId(),
					params.getDeviceIds()));
		}
		MarkerSuppliesTypeEnum suppliesType = params.getSuppliesType();
		// A supported supply type selects its family. Toner types match Toner or TonerCartridge
		// rows, and any other supported type matches Opc or Developer rows.
		if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
			if (MarkerSuppliesUtils.isToner(suppliesType)) {
				criteries.add(restrictionFactory.or(
						restrictionFactory.eq(
								SupplyLifecycleResource.SuppliesType.getId(),
								MarkerSuppliesTypeEnum.Toner),
						restrictionFactory
								.eq(SupplyLifecycleResource.SuppliesType
										.getId(),
										MarkerSuppliesTypeEnum.TonerCartridge)));
			} else {
				criteries.add(restrictionFactory.or(
						restrictionFactory.eq(
								SupplyLifecycleResource.SuppliesType.getId(),
								MarkerSuppliesTypeEnum.Opc),
						restrictionFactory.eq(
								SupplyLifecycleResource.SuppliesType.getId(),
								MarkerSuppliesTypeEnum.Developer)));
			}
		} else {
			// A missing or unsupported supply type falls back to all four families, so rows of any
			// other supply type are never listed.
			criteries.add(restrictionFactory.or(restrictionFactory.or(
					restrictionFactory
							.eq(SupplyLifecycleResource.SuppliesType.getId(),
									MarkerSuppliesTypeEnum.Toner),
					restrictionFactory
							.eq(SupplyLifecycleResource.SuppliesType.getId(),
									MarkerSuppliesTypeEnum.TonerCartridge)),
					restrictionFactory
							.or(restrictionFactory.eq(
									SupplyLifecycleResource.SuppliesType
											.getId(),
									MarkerSuppliesTypeEnum.Opc),
									restrictionFactory
											.eq(SupplyLifecycleResource.SuppliesType
													.getId(),
													MarkerSuppliesTypeEnum.Developer))));
		}
		// The colorant filter is applied only when a colorant was chosen. Otherwise every colour
		// is listed.
		if (params.getColorantValue() != null) {
			criteries.add(restrictionFactory
					.eq(SupplyLifecycleResource.ColorantValue.getId(),
							params.getColorantValue()));
		}
		// The time window is inclusive at both ends: each bound is built as an equality OR-ed with
		// the strict comparison.
		criteries.add(restrictionFactory
				.and(restrictionFactory.or(restrictionFactory.eq(
						SupplyLifecycleResource.Time.getId(), params.getFrom()),
						restrictionFactory.gt(
								SupplyLifecycleResource.Time.getId(),
								params.getFrom())), restrictionFactory.or(
						restrictionFactory.lt(
								SupplyLifecycleResource.Time.getId(),
								params.getTo()), restrictionFactory
								.eq(SupplyLifecycleResource.Time.getId(),
										params.getTo()))));
		return criteries;
	}

	/**
	 * Gets the params descriptors.
	 * 
	 * @return the params descriptors
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
		// Seven parameter rows, each pairing a key with its localized label. The keys match those
		// filled in the parameters branch: five by ParamsUtils and two added directly.
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.columns.report.name",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.columns.creation.date",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.columns.group",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.columns.devices",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.label.supply.type",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.label.supply.type")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.label.toner.type",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.label.toner.type")));
		descriptors.add(new FieldDescriptor(
				"devicemgt.central.business.report.columns.period",
				this.propertyLocalizer
						.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

	/**
	 * Gets the device ids.
	 * 
	 * @param params
	 *            the params
	 * @return the device ids
	 */
	private List<Long> getDeviceIds(final SupplyHistoryParameters params) {
		// Collects the ids of every device in the selected group, with no ordering, using start 0
		// and limit -1. Explicit device ids and supply filters are not applied here. getChartData
		// calls this only when no explicit ids were given.
		List<Long> retVal = new ArrayList<Long>();
		IListingService<IResource> service = this.manager.getService(
				IDevice.class.getName(),
				JoinUtils.getJoinProperties(params.getColumnIds(),
						DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
		// A missing service yields an empty list, which getChartData treats as having no devices,
		// so no chart points are produced.
		if (service == null) {
			return retVal;
		}
		try {
			retVal = service.getResourceIdList(service
					.instanceQueryFilter(
							0,
							-1,
							null,
							Arrays.asList(service
									.getRestrictionFactory()
									.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
											.getId(), params.getDeviceGroupId()))));
		} catch (Exception ex) {
			// Failures while building the query are rethrown unchecked, the same way as in the
			// grid methods.
			throw new RuntimeException(ex);
		}
		return retVal;
	}
}
