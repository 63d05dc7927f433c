/*
 * Supplies the content of a report on device troubles that have no end date: a title, a parameters
 * block, a pie chart of counts by severity, and a paged grid of trouble rows.
 * getReportContentEntries declares the four entries. The report framework then asks
 * getReportContentEntryData for the title, parameters and chart, and
 * getReportContentEntryDataTotal plus the paged getReportContentEntryData for the grid. Each query
 * rebuilds TroubleHistoryParameters from the JSON string of the custom report parameter and turns
 * it into restrictions through createCriteries, so the chart counts, the grid total and the grid
 * rows share one filter. The listing manager supplies an IDevice listing service whose loaded
 * properties follow the chosen columns.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.current;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import net.obsalio.solutionplatform.widget.model.TimePeriod;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TimeRange;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.utils.ChartHelper;
import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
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

import org.apache.commons.lang.ObjectUtils;

/**
 * Provides the data to be displayed in the chart and the table of current troubles report.
 */
public class DeviceTroubleDataProvider implements IReportDataProvider {

	/**
	 * Resource key that is localized into the text of the title entry.
	 */
	private static final String TITLE = "devicemgt.central.business.troublemgt.current.troubles";

	/**
	 * Passed as the mandatory argument to JoinUtils.getJoinProperties when the grid's listing
	 * service is requested, next to the columns the user chose.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.<IProperty<?>> asList(
            IDeviceProperties.ModelName,
			DeviceTrouble.Description);

	/**
	 * Columns the grid can show: the device identity properties listed here plus every property
	 * DeviceTrouble declares as supported. Column ids from the parameters are matched against this
	 * collection to find the properties to load and print.
	 */
	private static final Collection<IProperty<?>> RESOURCE_PROPERTIES = JoinUtils.addAll(Arrays.<IProperty<?>> asList(
            IDeviceProperties.ModelName,
            IDeviceProperties.SerialNumber,
            IDeviceProperties.HostName,
            IDeviceProperties.Location,
            IDeviceHostManagedPropertyIds.AllGroupResourceIds),
			DeviceTrouble.supportedProperties);

	/**
	 * Trouble properties that the row loop reads raw and formats itself; every other column is
	 * rendered through propertyLocalizer.getPropertyValue.
	 */
	private static final Collection<IProperty<?>> DATA_PROPERTIES = Arrays.<IProperty<?>> asList(
			DeviceTrouble.Description,
			DeviceTrouble.MarkerColorantValue,
			DeviceTrouble.DateBegin,
			DeviceTrouble.SeverityLevel);

	/**
	 * Collaborators fixed at construction: the manager hands out listing services, the chart
	 * factory builds the chart content string, and the localizer resolves resource keys and
	 * property values.
	 */
	private final ReportType reportType;
	private final IListingManagerService manager;
	private final IChartModelFactoryService chartModelFactory;
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Creates new instance of provider.
	 */
	public DeviceTroubleDataProvider(ReportType reportType,
	        IListingManagerService manager,
	        IChartModelFactoryService chartModelFactory,
	        PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.manager = manager;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

		// Entries are returned in the order title, parameters, chart, grid; only the grid and
		// parameters entries carry descriptors.
		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(EntryType.Chart.name()));

		// The parameters are parsed here only to learn the chosen column ids for the grid header.
		TroubleHistoryParameters params = new TroubleHistoryParameters(
			      parameters.get(CustomReportParameter.getInstance()).getStringValue());
	    
		// Header labels come from the chosen column ids, with getExtraProperties supplying the
		// labels for the trouble-specific ids; the flag and the 10000 are passed to
		// ReportContentEntry as they stand.
		elements.add(new ReportContentEntry(EntryType.Grid.name(),
				new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()),
				true,
				10000));

		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		// Each handled entry yields a one-row list; a grid entry matches no branch and gets an
		// empty list, because its rows come from the paged overload.
		if (element.isTitle()) {
		    Map<String, String> map = new HashMap<String, String>();
		    map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		} else if (element.isParameters()) {
			StringWithId json = parameters.get(CustomReportParameter.getInstance());
			// The base map holds the four keys of the report name, creation date, group and
			// devices, with dates formatted by the localized date-and-time pattern; the same keys
			// appear in getParamsDescriptors, so values and labels line up.
			Map<String, String> map = ParamsUtils.newParamsEntry(
					new DeviceParameters(json.getStringValue()),
					manager,
					new String[] {
						"devicemgt.central.business.report.columns.report.name",
						"devicemgt.central.business.report.columns.creation.date",
						"devicemgt.central.business.report.columns.group",
						"devicemgt.central.business.report.columns.devices" },
					new Format[] {
						new SimpleDateFormat(propertyLocalizer.getResourceString(
				            "devicemgt.central.business.report.format.mmddyyyyhhmm"))
				    });

			TroubleHistoryParameters params = new TroubleHistoryParameters(json.getStringValue());
			// Severity and period rows are added only when something was chosen; for example, the
			// levels Critical and Warning become their localized labels joined by ", ".
			if (!params.getSeverityLevels().isEmpty()) {
			    map.put("devicemgt.central.business.report.columns.severity.level",
			            propertyLocalizer.getResourceString(StringIds.severityIds(params.getSeverityLevels()), ", "));
			}
			if (!params.getTimeRanges().isEmpty()) {
			    map.put("devicemgt.central.business.report.columns.period",
			            propertyLocalizer.getResourceString(StringIds.timeRangeIds(params.getTimeRanges()), ", "));
			}
			result.add(map);
		} else if (element.isChart()) {
		    Map<String, String> map = new HashMap<String, String>();
		    // Slice colors are keyed by the same localized labels that getChartData gives its
		    // entries, so each slice finds its color by label.
		    map.put(EntryType.ChartModel.name(),
					chartModelFactory.newChartModel()
				        .addType(ChartType.Pie)
				        .addChartEntries(getChartData(parameters))
				        .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"), ChartHelper.colorCritical)
				        .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"), ChartHelper.colorWarning)
				        .addColor(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"), ChartHelper.colorInformation)
				        .addNoDataMessage(propertyLocalizer.getResourceString("devicemgt.central.business.report.no.info.available"))
				        .toContentString());
		    result.add(map);
		}

		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
		// Title, parameters and chart entries each count as one row.
		if (!element.isGrid()) {
			return 1L;
		}

		TroubleHistoryParameters params = new TroubleHistoryParameters(
		                parameters.get(CustomReportParameter.getInstance()).getStringValue());

		// Without a group, at least one severity and at least one time range, the grid is empty,
		// so zero is returned without a query; the paged method uses the same guard.
		if (params.getDeviceGroupId() == null
		        || params.getSeverityLevels() == null || params.getSeverityLevels().isEmpty()
		        || params.getTimeRanges() == null || params.getTimeRanges().isEmpty()) {
			return 0L;
		}

		IListingService<IResource> service = manager.getService(IDevice.class.getName(),
				JoinUtils.getJoinProperties(params.getColumnIds(), RESOURCE_PROPERTIES, MANDATORY_PROPERTIES));

		if (service == null) {
			return 0L;
		}

		// A sort on Description is swapped for a sort on Code before getOrders reads the
		// parameters; the paged method does the same, so the total and the rows see one ordering.
		if (DeviceTrouble.Description.getId().equals(params.getSort())) {
			params.setSort(DeviceTrouble.Code.getId());
		}

		try {
			// The count uses start 0, limit -1, and the same orders and criteria as the rows
			// query, so the total matches the rows that paging can reach.
			return service.getTotal(service.instanceQueryFilter(
				0, 
				-1,
				JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
				createCriteries(service, params)));
		} catch (Exception e) {
			// Checked exceptions from building the criteria or from the listing service are
			// rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer inStart,
			Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (!element.isGrid()) {
			return result;
		}

		TroubleHistoryParameters params = new TroubleHistoryParameters(
		                parameters.get(CustomReportParameter.getInstance()).getStringValue());

		if (params.getDeviceGroupId() == null
		        || params.getSeverityLevels() == null || params.getSeverityLevels().isEmpty()
		        || params.getTimeRanges() == null || params.getTimeRanges().isEmpty()) {
			return result;
		}

		Integer start;
		Integer limit;

		// A start and limit in the parameters define a window inside the whole result, and inStart
		// and inLimit page within that window. Example: window start 20, limit 50, page inStart
		// 40, inLimit 25 gives start 60 and limit min(50 - 40, 25) = 10. With inStart 50 or more,
		// the page lies past the window and comes back empty.
		if (params.getStart() != null && params.getLimit() != null) {
			if (params.getLimit() <= inStart) {
				return result;
			} else {
				start = (params.getStart() + inStart);
				limit = Math.min(params.getLimit() - inStart, inLimit);
			}
		} else {
			// With no window in the parameters, the page bounds go to the query as given.
			start = inStart;
			limit = inLimit;
		}

		if (DeviceTrouble.Description.getId().equals(params.getSort())) {
			params.setSort(DeviceTrouble.Code.getId());
		}

		IListingService<IResource> service = manager.getService(
		            IDevice.class.getName(),
		            JoinUtils.getJoinProperties(params.getColumnIds(), RESOURCE_PROPERTIES, MANDATORY_PROPERTIES));
		// Unlike the total, which returns zero, a missing listing service here is an error.
		if (service == null) {
			throw new RuntimeException("no IDevice listing service found");
		}

		List<IResource> list = null;
		try {
			list = service.getListing(service.instanceQueryFilter(
				start,
				limit,
				JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
				createCriteries(service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Pattern for the DateBegin cells, which show a date without the time.
		String format = propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy");
		SimpleDateFormat dateformatter = new SimpleDateFormat(format);

		// Only the chosen columns that exist in RESOURCE_PROPERTIES become cells; each row map
		// uses the property id as its key.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), RESOURCE_PROPERTIES);

		for (IResource resource : list) {
			Map<String, String> entry = new HashMap<String, String>();
			for (IProperty<?> property : props) {
				// Trouble properties are formatted here: a severity becomes its localized label, a
				// DateBegin Calendar is formatted with the date pattern, and other values use
				// toString, with null turned into an empty string.
				if (DATA_PROPERTIES.contains(property)) {
					Object value = resource.getPropertyValue(property);

					if (value != null && property.getId().equals(DeviceTrouble.Description.getId())) {
						value = (String)value;
					} else if (value != null && property.getId().equals(DeviceTrouble.SeverityLevel.getId())) {
						// The raw value is cast to the type the property carries:
						// TroubleDescriptorSeverity here, Calendar for DateBegin.
						value = localizeSeverity((TroubleDescriptorSeverity)value);
					} else if (value != null && property.getId().equals(DeviceTrouble.DateBegin.getId())) {
						value = dateformatter.format(((Calendar)value).getTime());
					}

					entry.put(property.getId(), ObjectUtils.toString(value, ""));
				} else {
					entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
				}
			}
			result.add(entry);
		}

		return result;
	}

	/**
	 * Maps the three known severities to their column label keys; any other value uses its
	 * String.valueOf text as the key, so null looks up the key "null".
	 */
	private String localizeSeverity(TroubleDescriptorSeverity severity) {
		String id;

    	if (TroubleDescriptorSeverity.Critical.equals(severity)) {
    		id = "devicemgt.central.business.report.columns.critical";
    	} else if (TroubleDescriptorSeverity.Warning.equals(severity)) {
    		id = "devicemgt.central.business.report.columns.warning";
    	} else if (TroubleDescriptorSeverity.Information.equals(severity)) {
    		id = "devicemgt.central.business.report.columns.information";
    	} else {
    		id = String.valueOf(severity);
    	}

        return propertyLocalizer.getResourceString(id);
	}

	private List<ChartEntry> getChartData(ReportParameterValues parameters) {
	    TroubleHistoryParameters params = new TroubleHistoryParameters(
                parameters.get(CustomReportParameter.getInstance()).getStringValue());

	    // Always three entries, in the order critical, warning, information; a level that is not
	    // selected, or a missing group, leaves its count at zero.
	    List<ChartEntry> data = new ArrayList<ChartEntry>(3);
	    Long criticalTotal = 0L;
	    Long warningTotal = 0L;
	    Long informationTotal = 0L;

		Set<TroubleDescriptorSeverity> levels = params.getSeverityLevels();
		// One count query runs for each selected level, so three levels cost three queries.
		if (params.getDeviceGroupId() != null && !levels.isEmpty()) {
			if (levels.contains(TroubleDescriptorSeverity.Critical)) {
				criticalTotal = getTotalCount(TroubleDescriptorSeverity.Critical, params);
			}

			if (levels.contains(TroubleDescriptorSeverity.Warning)) {
				warningTotal = getTotalCount(TroubleDescriptorSeverity.Warning, params);
			}
			if (levels.contains(TroubleDescriptorSeverity.Information)) {
				informationTotal = getTotalCount(TroubleDescriptorSeverity.Information, params);
			}
		}

		data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.critical"),
				criticalTotal));
		data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.warning"),
				warningTotal));
		data.add(new ChartEntry(propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"),
				informationTotal));

		return data;
	}

	/**
	 * Counts open troubles of one severity. It adds an equality on that severity to the shared
	 * criteria; because those criteria already keep only the selected levels, the extra
	 * restriction narrows the count to one level. Example: selected {Critical, Warning} gives ne
	 * Information and the or of eq Critical and eq Warning, and adding eq Critical counts only
	 * critical troubles.
	 */
	private Long getTotalCount(TroubleDescriptorSeverity severity, TroubleHistoryParameters params) {
		// A small fixed property set is loaded for counting, independent of the grid columns.
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		propertiesToLoad.add(IDeviceProperties.IpAddress);
		propertiesToLoad.add(DeviceTrouble.DateBegin);
		propertiesToLoad.add(DeviceTrouble.SeverityLevel);
		
        IListingService<IResource> listingService = 
                    this.manager.getService(IDevice.class.getName(), propertiesToLoad);
		IRestrictionFactory restrictionFactory =  listingService.getRestrictionFactory();

		List<Object> criterias = null;
		try {
			criterias = createCriteries(listingService, params);
			criterias.add(restrictionFactory.eq(
					DeviceTrouble.SeverityLevel.getId(), 
					severity));

			// No ordering is passed, since only the total is read.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, criterias);
			return listingService.getTotal(queryFilter);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Header labels for the trouble columns, keyed by property id; MarkerColorantValue is labelled
	 * with the information key.
	 */
	private Map<String, String> getExtraProperties() {
		Map<String, String> extraProperties = new HashMap<String, String>();
		extraProperties.put(DeviceTrouble.Description.getId(),
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.alert.name"));
		extraProperties.put(DeviceTrouble.MarkerColorantValue.getId(),
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.information"));
		extraProperties.put(DeviceTrouble.DateBegin.getId(),
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.start.date"));
		extraProperties.put(DeviceTrouble.SeverityLevel.getId(),
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.severity.level"));
		return extraProperties;
	}

    /**
     * Builds the restriction list from the parameters, in this order: group, severity, time range,
     * device ids, and an open-trouble test. The list goes straight to instanceQueryFilter, and
     * getTotalCount appends one more restriction to it.
     */
    private List<Object> createCriteries(IListingService<IResource> service, TroubleHistoryParameters params)
            throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();

        // The group test matches the id against the device's AllGroupResourceIds property.
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(
                    IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                    params.getDeviceGroupId()));
        }

        // Each selected severity adds an eq to the or list, and each unselected one adds an ne to
        // the main list. Example: selected {Warning} gives ne Critical, ne Information, and or(eq
        // Warning).
        List<Object> severityRestrictions = new ArrayList<Object>();
        Set<TroubleDescriptorSeverity> levels = params.getSeverityLevels();
        if (!levels.isEmpty()) {
            if (levels.contains(TroubleDescriptorSeverity.Critical)) {
                severityRestrictions.add(restrictionFactory.eq(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Critical));
            } else {
                criteries.add(restrictionFactory.ne(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Critical));
            }

            if (levels.contains(TroubleDescriptorSeverity.Warning)) {
                severityRestrictions.add(restrictionFactory.eq(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Warning));
            } else {
                criteries.add(restrictionFactory.ne(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Warning));
            }

            if (levels.contains(TroubleDescriptorSeverity.Information)) {
                severityRestrictions.add(restrictionFactory.eq(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Information));
            } else {
                criteries.add(restrictionFactory.ne(
                        DeviceTrouble.SeverityLevel.getId(),
                        TroubleDescriptorSeverity.Information));
            }
        } else {
            // With no level selected, all three severities are excluded through ne restrictions.
            criteries.add(restrictionFactory.ne(
                    DeviceTrouble.SeverityLevel.getId(),
                    TroubleDescriptorSeverity.Critical));
            criteries.add(restrictionFactory.ne(
                    DeviceTrouble.SeverityLevel.getId(),
                    TroubleDescriptorSeverity.Warning));
            criteries.add(restrictionFactory.ne(
                    DeviceTrouble.SeverityLevel.getId(),
                    TroubleDescriptorSeverity.Information));
        }
        criteries.add(RestrictionHelper.or(restrictionFactory, severityRestrictions));

        // Each selected range adds one restriction on DateBegin to the or list: after the from
        // bound for LessOneWeek, between from and to for OneTwoWeeks and TwoWeeksOneMonth, and
        // before the to bound for MoreOneMonth.
        List<Object> timePeriodRestrictions = new ArrayList<Object>();
        TimePeriod lessOneWeekPeriod = TimePeriod.lessOneWeek();
        TimePeriod oneWeekTwoWeeksPeriod = TimePeriod.oneWeekTwoWeeks();
        TimePeriod twoWeeksOneMonthPeriod = TimePeriod.twoWeeksOneMonth();
        TimePeriod moreOneMonthPeriod = TimePeriod.moreOneMonth();

        Set<TimeRange> timeRanges = params.getTimeRanges();
        if (!timeRanges.isEmpty()) {
            if (timeRanges.contains(TimeRange.LessOneWeek)) {
                timePeriodRestrictions.add(restrictionFactory.gt(
                        DeviceTrouble.DateBegin.getId(),
                        lessOneWeekPeriod.getFrom()));
            }
            if (timeRanges.contains(TimeRange.OneTwoWeeks)) {
                timePeriodRestrictions.add(restrictionFactory.between(
                        DeviceTrouble.DateBegin.getId(),
                        oneWeekTwoWeeksPeriod.getFrom(),
                        oneWeekTwoWeeksPeriod.getTo()));
            }
            if (timeRanges.contains(TimeRange.TwoWeeksOneMonth)) {
                timePeriodRestrictions.add(restrictionFactory.between(
                        DeviceTrouble.DateBegin.getId(),
                        twoWeeksOneMonthPeriod.getFrom(),
                        twoWeeksOneMonthPeriod.getTo()));
            }
            if (timeRanges.contains(TimeRange.MoreOneMonth)) {
                timePeriodRestrictions.add(restrictionFactory.lt(
                        DeviceTrouble.DateBegin.getId(),
                        moreOneMonthPeriod.getTo()));
            }
        } else {
            // With no range selected, the negation of each of the four range restrictions is added
            // to the main list instead.
            criteries.add(restrictionFactory.not(restrictionFactory.gt(
                    DeviceTrouble.DateBegin.getId(),
                    lessOneWeekPeriod.getFrom())));
            criteries.add(restrictionFactory.not(restrictionFactory.between(
                    DeviceTrouble.DateBegin.getId(),
                    oneWeekTwoWeeksPeriod.getFrom(),
                    oneWeekTwoWeeksPeriod.getTo())));
            criteries.add(restrictionFactory.not(restrictionFactory.between(
                    DeviceTrouble.DateBegin.getId(),
                    twoWeeksOneMonthPeriod.getFrom(),
                    twoWeeksOneMonthPeriod.getTo())));
            criteries.add(restrictionFactory.not(restrictionFactory.lt(
                    DeviceTrouble.DateBegin.getId(),
                    moreOneMonthPeriod.getTo())));
        }
        criteries.add(RestrictionHelper.or(restrictionFactory, timePeriodRestrictions));

        // The device id restriction is added only for a non-null, non-empty id list.
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        // Keeps only troubles whose DateEnd is null, which makes them the current troubles this
        // report lists.
        criteries.add(restrictionFactory.eq(DeviceTrouble.DateEnd.getId(), null));
        return criteries;
    }

	/**
	 * Six label rows for the parameters block, keyed by the same resource keys that fill the
	 * parameters map; each label is the localized text of its key.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
	    List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();

		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.severity.level",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.severity.level")));
        descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));

		return descriptors;

	}
}
