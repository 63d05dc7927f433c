/*
 * Produces the content of an asset change history report: a title, a header table of report
 * parameters, and a paged grid of asset change records. getReportContentEntries declares the three
 * entries first. The title and parameter entries are then filled by the unpaged
 * getReportContentEntryData. The grid gets its row count from getReportContentEntryDataTotal and
 * its rows from the paged overload. Methods that need the filters rebuild AssetHistoryParameters
 * from the custom report parameter string, and both grid queries build their restrictions through
 * createCriteries, so counts and rows use the same group, device, change type and date filters.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.osgi.service.log.LogService;

public class AssetHistoryDataProvider implements IReportDataProvider {

	private static final String TITLE = "devicemgt.central.business.assetmgt.report.history.assets.title";
	private static final String CHANGE_DATE = "devicemgt.central.business.report.columns.change.date";
	private static final String AFTER_CHANGE = "devicemgt.central.business.report.columns.after.change";
	private static final String BEFORE_CHANGE = "devicemgt.central.business.report.columns.before.change";

	/**
	 * Properties added, on top of the selected columns, when requesting the device listing service
	 * for both the grid total and the grid rows.
	 */
	private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.asList(IDeviceProperties.ModelName, AssetProperties.Type);
	/**
	 * Columns used when the request names none, and the set the selected column ids are resolved
	 * against when reading values for each grid row.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(IDeviceProperties.ModelName, IDeviceProperties.SerialNumber,
			IDeviceProperties.HostName, IDeviceProperties.Location, AssetProperties.Type, AssetProperties.OldValue,AssetProperties.NewValue,
			AssetProperties.Day);

	private final ReportType reportType;
	private final IListingManagerService listingManagerService;
	private final PropertyLocalizer propertyLocalizer;
	private final LogService logService;

	public AssetHistoryDataProvider(final ReportType reportType, final IListingManagerService listingManagerService,
			final PropertyLocalizer propertyLocalizer, final LogService logService) {
		this.reportType = reportType;
		this.listingManagerService = listingManagerService;
		this.propertyLocalizer = propertyLocalizer;
		this.logService = logService;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

		// Add the title entry
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		// Add the parameter table entry
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));

		// Add the asset history table entry
		final AssetHistoryParameters params = new AssetHistoryParameters(
				((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		// Fills in the default columns only when the request names none, so the grid descriptor
		// has columns to localize.
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		// Column headers come from the localizer, with getExtraProperties supplying the labels for
		// the asset-specific columns (type, before, after, change date).
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer)
				.getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()), true, 10000));
		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (element.isTitle()) {

			// Create the title entry
			final Map<String, String> map = new HashMap<String, String>();
			// The title entry is a single row holding the localized report title under the Title
			// entry name.
			map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
			result.add(map);

		} else if (element.isParameters()) {

			final AssetHistoryParameters params = new AssetHistoryParameters(
					((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

			// Create the parameter table entry
			final String[] paramIds = new String[] { "devicemgt.central.business.report.columns.report.name",
					"devicemgt.central.business.report.columns.creation.date", "devicemgt.central.business.report.columns.group",
					"devicemgt.central.business.report.columns.devices", "devicemgt.central.business.report.columns.period" };
			// ParamsUtils fills the values for the five shared header ids; the date-time format is
			// passed first, then the date-only format.
			final Map<String, String> map = ParamsUtils.newParamsEntry(
					params,
					listingManagerService,
					paramIds,
					new Format[] { new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy")) });
			// Adds the sixth header value, matching the sixth descriptor in getParamsDescriptors;
			// a null change type means no type filter (createCriteries adds none), so the header
			// shows the localized "all" label.
			final AssetChangeType changeType = params.getAssetChangeType();
			map.put("devicemgt.central.business.report.columns.asset.type", changeType != null ? getResourceString(changeType) : propertyLocalizer
					.getResourceString("devicemgt.central.business.report.columns.all"));

			result.add(map);
		}

		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
		// Title and parameter entries each produce exactly one row, so their total is 1.
		if (!element.isGrid()) return 1L;

		final AssetHistoryParameters params = new AssetHistoryParameters(
				((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		// Without a device group the report is empty; the paged method also returns no rows in
		// this case, so total and pages agree.
		if (params.getDeviceGroupId() == null) {
			return 0L;
		}

		final IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(),
				JoinUtils.getProperties(params.getColumnIds(), MANDATORY_PROPERTIES));

		if (service == null) {
			logService.log(LogService.LOG_WARNING, "AssetHistoryDataProvider.getReportContentEntryData: no listing service for: " + IDevice.class.getName());
			return 0L;
		}

		try {
			// Uses the same ordering and createCriteries restrictions as the paged query so the
			// count matches the rows that can be paged; any failure, including a ListingException
			// from building restrictions, is rethrown unchecked.
			return service.getTotal(service.instanceQueryFilter(0, -1, JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(
					service, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    
    /**
     * Looks up the device group whose group type is UNGROUPED and returns its name. It throws a
     * RuntimeException when the group listing service is missing, when building the restriction or
     * filter fails, or when no such group exists, so every grid page request fails in those cases.
     */
    private String findLocalizedUngroupedName() {
		final IListingService<IDeviceGroup> service = this.listingManagerService.getService(IDeviceGroup.class.getName());
		if (service == null) {
			throw new RuntimeException("Can not get listing service for IDeviceGroup");
		}
		final List<ListingOrder> orderList = Collections.emptyList();
		final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        final List<Object> criteriaList = new ArrayList<Object>();
        try {
			criteriaList.add(restrictionFactory.eq(StorableDeviceGroup.groupTypeIdProperty.getId(), StorableDeviceGroup.DeviceGroupType.UNGROUPED));
		} catch (ListingException e1) {
			throw new RuntimeException(e1);
		}
		IQueryFilter queryFilter = null;
		try {
			// Only the first matching group is needed, so the filter asks for at most one row with
			// no ordering.
			queryFilter = service.instanceQueryFilter(0, 1, orderList, criteriaList);
		} catch (ListingException e) {
			 throw new RuntimeException(e);
		}
		List<IDeviceGroup> groupsList = service.getListing(queryFilter);
		String ungroupedName = "Ungrouped"; 
		if (groupsList == null || groupsList.isEmpty()) {
			throw new RuntimeException("No Ungrouped group found.");
		}
	    IDeviceGroup ungrouped = groupsList.get(0);
    	ungroupedName = ungrouped.getName();
    	return ungroupedName;
    }

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer inStart,
			Integer inLimit) {
		final List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		if (!element.isGrid()) {
			logService.log(LogService.LOG_WARNING, "AssetHistoryDataProvider.getReportContentEntryData: no paging for no grid data, element: " + element.getId()
					+ "need: " + ReportContentEntry.EntryType.Grid.name());
			return result;
		}

		final AssetHistoryParameters params = new AssetHistoryParameters(
				((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		if (params.getDeviceGroupId() == null) {
			return result;
		}

		final Integer start;
		final Integer limit;
		// The stored start and limit define an outer window and the caller pages inside it.
		// Example: stored start 100, limit 50, caller start 20, limit 25 gives start 120 and limit
		// min(30, 25) = 25. A caller start of 60 is past the stored limit of 50, so no rows are
		// returned. Without a stored window the caller's values are used directly.
		if (params.getStart() == null || params.getLimit() == null) {
			start = inStart;
			limit = inLimit;
		} else if (params.getLimit() <= inStart) {
			return result;
		} else {
			start = params.getStart() + inStart;
			limit = Math.min(params.getLimit() - inStart, inLimit);

		}

		// The listing service is requested with the selected columns joined with the default and
		// mandatory properties, so every value read below is available on each resource.
		final IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				JoinUtils.getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));

		List<IResource> list = null;
		try {
			list = listingService.getListing(listingService.instanceQueryFilter(start, limit,
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(listingService, params)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Localized name of the Ungrouped group, shown for group changes involving it
		String ungroupedName = findLocalizedUngroupedName();
		
		// One date-time format is built per page and reused for every change date in it.
		final Format format = new SimpleDateFormat(
				propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm"));
		// Only these resolved properties become keys in each row map, so unselected columns are
		// absent from the rows.
		final Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		Iterator<IResource> iter = list.iterator();
		while (iter.hasNext()) {
			final IResource resource = iter.next();
			final Map<String, String> entry = new HashMap<String, String>();
			// Each property is converted to display text by the first matching rule below, keyed
			// by its property id.
			for (IProperty<?> property : props) {
				final Object value = resource.getPropertyValue(property);
				String output;
			
				// Change dates are stored as Calendar values and shown with the date-time format.
				if (AssetProperties.Day.getId().equals(property.getId())) {
					output = format.format(((Calendar) value).getTime());
				} else if (AssetProperties.Type.getId().equals(property.getId())) {
					// The change type is shown through the same labels used in the parameter
					// header.
					output = getResourceString((AssetChangeType) value);
				} else if ((AssetProperties.NewValue.getId().equals(property.getId()) || AssetProperties.OldValue.getId().equals(property.getId())) 
						&& AssetChangeType.DEVICE_REGISTRATION.equals(resource.getPropertyValue(AssetProperties.Type))) {
						// For registration changes the before and after values are resource keys,
						// so they are localized instead of formatted as plain property values.
						output = propertyLocalizer.getResourceString((String) value);
           		} else if ((AssetProperties.NewValue.getId().equals(property.getId()) || AssetProperties.OldValue.getId().equals(property.getId())) 
        			&& AssetChangeType.DEVICE_GROUPE_CHANGED.equals(resource.getPropertyValue(AssetProperties.Type))) {
        		output = propertyLocalizer.getResourceString((String) value);
                // For group changes the values are localized too; when the result is still the
                // predefined ungrouped key, the name of the Ungrouped group found in the listing
                // is shown instead.
                if ("devmgt.predefinedgroups.ungrouped".equals(output)) {
                	output = ungroupedName;
                }
           		} else {
					// Every other column, and before or after values of other change types, uses
					// the localizer's general property formatting.
					output=propertyLocalizer.getPropertyValue(resource, property.getId());
            	}
				entry.put(property.getId(), output);
			}
			result.add(entry);
        }
		return result;
	}

	/*
	 * Create the query criteria based on the report parameters
	 */
	private List<Object> createCriteries(IListingService<IResource> service, AssetHistoryParameters params) throws Exception {
		// Builds the restriction list shared by the total and paged queries. The group, device and
		// change type restrictions are added only when set. Example: a group id, no device ids and
		// no change type yield two restrictions: group equality and the date range.
		final IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

		final List<Object> criteries = new ArrayList<Object>();
		if (params.getDeviceGroupId() != null) {
			criteries.add(restrictionFactory.eq(AssetProperties.DeviceGroupId.getId(), params.getDeviceGroupId()));
		}
		// A null or empty device id list adds no device restriction, so every device matching the
		// other restrictions is included.
		if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
			criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
		}
		if (params.getAssetChangeType() != null) {
			criteries.add(restrictionFactory.eq(AssetProperties.Type.getId(), params.getAssetChangeType()));
		}

		// The date range restriction is always added, using the from and to values exactly as
		// stored in the parameters.
		criteries.add(restrictionFactory.between(AssetProperties.Day.getId(), params.getFrom(), params.getTo()));
		return criteries;
	}

	// Return the localized names of the asset history specific grid columns
	private Map<String, String> getExtraProperties() {
		// Keys are property ids so the descriptor localizer can match them to the grid's column
		// ids.
		final Map<String, String> res = new HashMap<String, String>();
		res.put(AssetProperties.Type.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type"));
		res.put(AssetProperties.OldValue.getId(), propertyLocalizer.getResourceString(BEFORE_CHANGE));
		res.put(AssetProperties.NewValue.getId(), propertyLocalizer.getResourceString(AFTER_CHANGE));
		res.put(AssetProperties.Day.getId(), propertyLocalizer.getResourceString(CHANGE_DATE));
		return res;
	}

	/*
	 * Takes the change type, and returns the human readable resource string value
	 */
	private String getResourceString(AssetChangeType type) {
		// Maps each known change type to its localized label.
		final String res;
		if (AssetChangeType.DEVICE_IP.equals(type)) {
			res = propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type.device.ip");
		} else if (AssetChangeType.DEVICE_LOCATION.equals(type)) {
			res = propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type.device.location");
		} else if (AssetChangeType.DEVICE_GROUPE_CHANGED.equals(type)) {
			res = propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type.device.group.changed");
        } else if (AssetChangeType.DEVICE_REGISTRATION.equals(type)) {
        	res =propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type.device.registration");
		} else if (AssetChangeType.DEVICE_BILLING.equals(type)) {
			res = propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type.device.billing");
		} else {
			// Any other value, including null, falls back to its string form; for example null
			// gives "null".
			res = String.valueOf(type);
		}
		return res;
	}

	/*
	 * Return the list of the parameters for the header of the report
	 */
	private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
		// Six header descriptors in display order; their ids are the keys filled by ParamsUtils
		// plus the asset type key added in getReportContentEntryData.
		final List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();

		descriptors
				.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors
				.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.asset.type", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type")));
		return descriptors;
	}
}
