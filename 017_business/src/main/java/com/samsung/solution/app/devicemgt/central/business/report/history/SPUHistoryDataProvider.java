/*
 * Supplies the data for a paged report of per-device paper usage history, made of a title, a
 * parameters block and a grid of device columns next to usage counter columns.
 * getReportContentEntries names the three entries. The two-argument data method fills the title
 * and parameter values. The total method counts the grid rows, and the four-argument data method
 * returns one page of them. Every data call parses the report's custom parameter string into
 * DeviceHistoryParameters anew, so between calls the object holds only its three constructor
 * fields. The grid count and the grid rows come from the same device listing service, using the
 * restrictions createCriteries builds, so both see the same set of matching rows.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageHistoryResource;

import java.text.DecimalFormat;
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
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

/**
 * Implements the report data provider contract for the detailed history report; each method tells
 * entry kinds apart by asking the passed entry isTitle, isParameters or isGrid.
 */
public class SPUHistoryDataProvider implements IReportDataProvider {

	/**
	 * Resource key of the report title, resolved through propertyLocalizer each time the title
	 * entry is filled.
	 */
	private static final String TITLE = "devicemgt.central.business.usagemgt.report.history.detailed";
	/**
	 * Property set handed to the listing service lookup by both the count and the paged read, so
	 * both ask the listing manager for a service with the same properties.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(
    		IDeviceProperties.ModelName, SummaryPaperUsageHistoryResource.Total);
	/**
	 * Columns read from each listed resource when a grid row is built: the four device fields
	 * combined with the usage counter properties. Each property id becomes one key of the row map.
	 */
	private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = JoinUtils.addAll(Arrays.asList(
    		IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.HostName, IDeviceProperties.Location),
    		SummaryPaperUsageHistoryResource.counterProps);

	/**
	 * Set once in the constructor and only read afterwards. The listing manager supplies the
	 * device listing service, and the localizer turns resource keys and property values into
	 * display text.
	 */
	private final ReportType reportType;
	private final IListingManagerService listingManagerService;
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Stores the collaborators as given; nothing is checked here, so a null is only noticed when a
	 * method first uses it.
	 */
	public SPUHistoryDataProvider(ReportType reportType, IListingManagerService listingManagerService,
			PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.listingManagerService = listingManagerService;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	/**
	 * Lists the three entries in display order: title, parameters block, grid. New entries are
	 * built on each call, and the grid entry carries the nested column tree from
	 * getFieldDescriptors.
	 */
	@Override
	public List<ReportContentEntry> getReportContentEntries(final ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<>();
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), getFieldDescriptors(), true, 10000));
		return elements;
	}

	/**
	 * Fills the entries that are not paged. A title entry yields one map under the Title key, and
	 * a parameters entry yields one map built by ParamsUtils. Any other entry, the grid included,
	 * yields an empty list because grid rows come from the paged overload.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry element, final ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<>();
		// Kinds are tested title first, then parameters; an entry that answers neither falls
		// through to the empty result.
		if (element.isTitle()) {
			Map<String, String> map = new HashMap<>();
			map.put(ReportContentEntry.EntryType.Title.name(),
               	 propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		} else if (element.isParameters()) {
			// All report settings travel in the custom parameter's string value; this line assumes
			// that parameter is set.
			DeviceHistoryParameters params = new DeviceHistoryParameters(
					parameters.get(CustomReportParameter.getInstance()).getStringValue());
			// The label keys match the field ids that getParamsDescriptors produces. The two
			// formats are a date-and-time pattern and a date-only pattern, both patterns read from
			// localized resources.
			Map<String, String> map = ParamsUtils.newParamsEntry(
					params,
					listingManagerService,
					new String[] {
						"devicemgt.central.business.report.columns.report.name",
						"devicemgt.central.business.report.columns.creation.date",
						"devicemgt.central.business.report.columns.group",
						"devicemgt.central.business.report.columns.devices",
						"devicemgt.central.business.report.columns.period"
					},
					new Format[] {
						new SimpleDateFormat(propertyLocalizer.getResourceString(
								"devicemgt.central.business.report.format.mmddyyyyhhmm")),
						new SimpleDateFormat(propertyLocalizer.getResourceString(
								"devicemgt.central.business.report.format.mmddyyyy"))
					}
			);
			result.add(map);
		}
		return result;
	}

	/**
	 * Reports how many rows an entry has: 1 for the title or parameters entry, and for the grid
	 * the number of history rows that pass the filters.
	 */
	@Override
	public Long getReportContentEntryDataTotal(final ReportContentEntry element, final ReportParameterValues parameters) {
		// Title and parameters entries each hold a single map, which matches the one map the
		// two-argument data method returns for them.
		if (!element.isGrid()) {
			return 1L;
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(
				parameters.get(CustomReportParameter.getInstance()).getStringValue());
		// Without a device group the grid counts as empty and no query runs, matching the empty
		// page the paged read returns in the same case.
		if (params.getDeviceGroupId() == null) {
			return 0L;
		}
		// A missing listing service gives a count of 0 rather than an error.
		IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), MANDATORY_PROPERTIES);
		if (service == null) {
			return 0L;
		}
		// Uses offset 0 and limit -1 with the same sort and restrictions as the paged read. The
		// stored start and limit window plays no part in this count; only the paged read applies
		// it.
		try {
			return service.getTotal(
			        service.instanceQueryFilter(
			                0,
			                -1,
			                JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
			                createCriteries(service, params)));
		} catch (Exception e) {
			// Checked exceptions from the query or from createCriteries are rethrown unchecked,
			// since this method declares none.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns one page of grid rows, each a map from property id to display text. Non-grid entries
	 * and a missing device group give an empty list.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(
			final ReportContentEntry element, final ReportParameterValues parameters,
			final Integer inStart, final Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<>();
		// Only the grid has paged data; any other entry returns at once, before any parsing.
		if (!element.isGrid()) {
			return result;
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(
				parameters.get(CustomReportParameter.getInstance()).getStringValue());
		// No device group means no rows, in line with the count of 0 for that case.
		if (params.getDeviceGroupId() == null) {
			return result;
		}
		Integer start;
		Integer limit;
		// Unless both a stored start and a stored limit are present, the caller's paging is used
		// unchanged; a single stored value on its own is ignored.
		if (params.getStart() == null || params.getLimit() == null) {
			start = inStart;
			limit = inLimit;
		} else {
			// If the caller's start lies beyond the end of the stored window, nothing is returned;
			// for example a stored limit 10 with a requested start of 10 or more gives an empty
			// result.
			if (params.getLimit() <= inStart) {
				return result;
			}
			// The requested start counts from the stored start, so stored start 20 with requested
			// start 5 reads from row 25.
			start = params.getStart() + inStart;
			// The page is capped by both limits: a stored limit 10 with a requested limit 50 reads
			// at most 10 rows. The cap shrinks near the window's end, so a stored window 20..30
			// read from requested start 5 asks for 5 rows, ending at row 30.
			limit = Math.min(params.getLimit() - inStart, inLimit);
		}
    	// Same service lookup as the count; when no service is found the page is empty.
    	IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), MANDATORY_PROPERTIES);
    	if (service == null) {
    		return result;
    	}
    	// get devices
    	List<IResource> list = null;
        // Sort order and restrictions match the count query, so pages and total agree on both
        // ordering and on which rows match.
        try {
            list = service.getListing(
                	service.instanceQueryFilter(
                		start,
                		limit,
                		JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
                		createCriteries(service, params)
                        ));
        } catch (Exception e) {
            // Failures from the listing call or from building restrictions are rethrown unchecked,
            // as in the count.
            throw new RuntimeException(e);
        }
        // format data
        DecimalFormat format = new DecimalFormat("#.#");
        // Each listed resource becomes one row map, holding one key for every entry of
        // DEFAULT_PROPERTIES.
        for (Iterator<IResource> iter = list.iterator(); iter.hasNext(); ) {
        	IResource resource = iter.next();
        	Map<String, String> entry = new HashMap<>();
        	for (IProperty<?> property : DEFAULT_PROPERTIES) {
        		// Counter properties the usage resource supports are formatted directly here; any
        		// other property goes through the localizer.
        		if (SummaryPaperUsageHistoryResource.supportedProps.contains(property)) {
        			String value;
        			// The three totals are read as Double and shown by the #.# pattern with at
        			// most one decimal: 12.34 becomes 12.3 and 7.0 becomes 7. A null or negative
        			// value shows as ?.
        			if (SummaryPaperUsageHistoryResource.Total.getId().equals(property.getId()) ||
        		        SummaryPaperUsageHistoryResource.TotalColor.getId().equals(property.getId()) ||
        		        SummaryPaperUsageHistoryResource.TotalMono.getId().equals(property.getId())) {
        				Double count = (Double)resource.getPropertyValue(property);
        				value = count == null || count < 0 ? "?" : format.format(count);
        			} else {
        				// Every other supported counter is read as Long and printed as a plain
        				// integer; null or a negative count such as -1 shows as ?.
        				Long count = (Long)resource.getPropertyValue(property);
        				value = count == null || count < 0 ? "?" : String.valueOf(count);
        			}
        			entry.put(property.getId(), value);
        		} else {
        			// The localizer gets the resource and the property id and returns the display
        			// string stored under that id.
        			entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
        		}
        	}
        	result.add(entry);
        }
		return result;
	}

	/**
	 * Builds the restriction list shared by the count and the paged read. Each setting that is
	 * present adds one restriction and absent settings add nothing, so with every setting null the
	 * list is empty.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, DeviceHistoryParameters params) throws Exception {
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
		List<Object> criteries = new ArrayList<>();
		// Both callers return early when the group is null, so every query they issue carries this
		// group restriction.
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(
					SummaryPaperUsageHistoryResource.DeviceGroupId.getId(), params.getDeviceGroupId()));
		}
		// An empty device id list is treated like null, so the query covers the whole group
		// instead of matching no device.
		if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
			criteries.add(restrictionFactory.in(
					IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}
		// The lower time bound is inclusive, written as greater-than or equal: a row stamped
		// exactly at from is kept.
		Calendar from = params.getFrom();
		if (from != null) {
			criteries.add(restrictionFactory.or(
					restrictionFactory.gt(
							SummaryPaperUsageHistoryResource.Time.getId(), from),
					restrictionFactory.eq(
							SummaryPaperUsageHistoryResource.Time.getId(), from)));
		}
		// The upper bound is inclusive as well, so a row stamped exactly at to stays in the
		// result.
		Calendar to = params.getTo();
		if (to != null) {
			criteries.add(restrictionFactory.or(
					restrictionFactory.lt(
							SummaryPaperUsageHistoryResource.Time.getId(), to),
					restrictionFactory.eq(
							SummaryPaperUsageHistoryResource.Time.getId(), to)));
		}
		return criteries;
	}

	/**
	 * Describes the five parameter fields in display order. Each id is also the resource key of
	 * its label, and the same keys label the parameter values passed to ParamsUtils.
	 */
	private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
		List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<>();
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

	private List<ReportContentEntry.FieldDescriptor> getFieldDescriptors() {
		// Builds the grid's column tree. Group nodes use plain ids such as print or
		// print.mono.simplex, while leaf nodes use property ids, the same keys each row map holds,
		// so every leaf finds its cell. Print, copy, fax in and report each split into mono or
		// color, then simplex or duplex, then small or large. Fax out and scan are single columns.
		// The total group ends the tree with small, large, color, mono and overall total.
		return Arrays.asList(
				new ReportContentEntry.FieldDescriptor(
						"device",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.device"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										IDeviceProperties.ModelName.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.model.name")),
								new ReportContentEntry.FieldDescriptor(
										IDeviceProperties.SerialNumber.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.serial.number")),
								new ReportContentEntry.FieldDescriptor(
										IDeviceProperties.HostName.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.host.name")),
								new ReportContentEntry.FieldDescriptor(
										IDeviceProperties.Location.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.location"))
						)
				),
				new ReportContentEntry.FieldDescriptor(
						"print",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										"print.mono.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintMonoSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintMonoSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"print.mono.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintMonoDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintMonoDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"print.color.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintColorSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintColorSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"print.color.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintColorDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.PrintColorDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								)
						)
				),
				new ReportContentEntry.FieldDescriptor(
						"copy",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										"copy.mono.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyMonoSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyMonoSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"copy.mono.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyMonoDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyMonoDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"copy.color.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyColorSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyColorSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"copy.color.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyColorDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.CopyColorDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								)
						)
				),
				new ReportContentEntry.FieldDescriptor(
						"faxin",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										"faxin.mono.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinMonoSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinMonoSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"faxin.mono.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinMonoDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinMonoDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"faxin.color.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinColorSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinColorSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"faxin.color.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinColorDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.FaxinColorDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								)
						)
				),
				new ReportContentEntry.FieldDescriptor(
						"report",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										"report.mono.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportMonoSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportMonoSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"report.mono.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportMonoDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportMonoDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"report.color.simplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportColorSimplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportColorSimplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								),
								new ReportContentEntry.FieldDescriptor(
										"report.color.duplex",
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
										Arrays.asList(
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportColorDuplexSmall.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
												new ReportContentEntry.FieldDescriptor(
														SummaryPaperUsageHistoryResource.ReportColorDuplexLarge.getId(),
														propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large"))
										)
								)
						)
				),
				new ReportContentEntry.FieldDescriptor(
						SummaryPaperUsageHistoryResource.Faxout.getId(),
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out")),
				new ReportContentEntry.FieldDescriptor(
						SummaryPaperUsageHistoryResource.Scan.getId(),
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan")),
				new ReportContentEntry.FieldDescriptor(
						"total",
						propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"),
						Arrays.asList(
								new ReportContentEntry.FieldDescriptor(
										SummaryPaperUsageHistoryResource.TotalSmall.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
								new ReportContentEntry.FieldDescriptor(
										SummaryPaperUsageHistoryResource.TotalLarge.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")),
								new ReportContentEntry.FieldDescriptor(
										SummaryPaperUsageHistoryResource.TotalColor.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.color")),
								new ReportContentEntry.FieldDescriptor(
										SummaryPaperUsageHistoryResource.TotalMono.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total.mono")),
								new ReportContentEntry.FieldDescriptor(
										SummaryPaperUsageHistoryResource.Total.getId(),
										propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"))
						)
				)
        );
	}

}
