/*
 * Builds a device assets report for the report generator. The report has a title, a parameters
 * block and a paged grid with one row per device. getReportContentEntries declares those three
 * entries, and the generator then asks for each entry's data and, for the grid, its row total and
 * its pages. Every data call re-parses the custom report parameter string into AssetParameters.
 * Grid queries are limited to devices in the chosen group and can be narrowed further to listed
 * device ids. Grid rows are read through a device listing service, and the page query also fetches
 * the input and output tray tables so the assets column can be rendered from them.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.current;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetParameters;
import com.samsung.solution.app.devicemgt.central.business.assetmgt.report.AssetProperties;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.TrayRenderer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds only injected collaborators and no per-report state, because every call takes its settings
 * from the parameter values passed in.
 */
public class AssetDataProvider implements IReportDataProvider
{
	// resource ids
	private static final String INFO = "devicemgt.central.business.report.columns.inforamtion";
	/**
	 * Resource key for the asset type label shown when the report is limited to added input trays.
	 */
	private static final String INPUT_TRAYS = "devicemgt.central.business.report.columns.input.trays";
	/**
	 * Resource key for the asset type label shown when the report is limited to added output
	 * trays.
	 */
	private static final String OUTPUT_TRAYS = "devicemgt.central.business.report.columns.output.trays";
	// default properties, used when no columns are given
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(IDeviceProperties.ModelName,
			IDeviceProperties.SerialNumber,
			IDeviceProperties.HostName,
			IDeviceProperties.Location,
			AssetProperties.Assets,
			IDeviceProperties.InputTraysTable,
			IDeviceProperties.OutputTraysTable);
	/**
	 * These properties are computed here rather than read from a device, so getListingProperties
	 * drops them before a listing service is requested.
	 */
	private static final List<IProperty<?>> NONLISTING_PROPERTIES = Arrays.asList(AssetProperties.Assets);
	
	private final ReportType reportType;
	private final IListingManagerService listingManagerService;
	private final PropertyLocalizer propertyLocalizer;
	private final LogService logService;
	
	/**
	 * Only stores its collaborators; none of them is checked for null here.
	 */
	public AssetDataProvider(ReportType reportType,
			IListingManagerService listingManagerService,
			PropertyLocalizer propertyLocalizer,
			LogService logService)
	{
		this.reportType = reportType;
		this.listingManagerService = listingManagerService;
		this.propertyLocalizer = propertyLocalizer;
		this.logService = logService;
	}

	@Override
	public ReportType getReportType()
	{
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(
			ReportParameterValues parameters)
	{
		List<ReportContentEntry> elements = new ArrayList<>();
		
		// report title
		elements.add(new ReportContentEntry(EntryType.Title.name()));

		// report parameters
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));

		// The custom parameter holds the report settings as one string, and the cast fails with a
		// ClassCastException if the value is not a StringWithId.
		DeviceParameters params = new DeviceParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
		
		// check columns
		params.setColumnIdsIfNull(DEFAULT_PROPERTIES);

		// data grid
		elements.add(new ReportContentEntry(EntryType.Grid.name(),
				new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()),
				true, 10000));

		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(
			ReportContentEntry element, ReportParameterValues parameters)
	{
		List<Map<String, String>> result = new ArrayList<>();

		// Title and parameters each yield exactly one row. Any other entry type, the grid
		// included, gets an empty list here, because grid rows are served by the paged overload.
		if (element.isTitle())
		{
			Map<String, String> map = new HashMap<>();
			map.put(EntryType.Title.name(),
					propertyLocalizer.getResourceString("devicemgt.central.business.assetmgt.report.current.assets.title"));
			result.add(map);
		}
		else if (element.isParameters())
		{
			AssetParameters params = new AssetParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance()))
					.getStringValue());
			
			// The date pattern is read from resources and passed as the only formatter to
			// newParamsEntry.
			Format df = new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm"));

			// These keys match the first four descriptors from getParamsDescriptors; the fifth
			// one, asset type, is added below.
			Map<String, String> map = ParamsUtils.newParamsEntry(params,
					listingManagerService,
					new String[]{"devicemgt.central.business.report.columns.report.name",
						"devicemgt.central.business.report.columns.creation.date",
						"devicemgt.central.business.report.columns.group",
						"devicemgt.central.business.report.columns.devices"},
					new Format[]{df});
			
			AssetChangeType assType = params.getAssetChangeType();

			String assetTypeKey = "devicemgt.central.business.report.columns.all";
			// A null change type, or any other type, keeps the "all" label. Only the two
			// tray-added types pick a narrower label.
			if (AssetChangeType.INPUT_TRAY_ADDED.equals(assType))
				assetTypeKey = INPUT_TRAYS;
			else if (AssetChangeType.OUTPUT_TRAY_ADDED.equals(assType))
				assetTypeKey = OUTPUT_TRAYS;

			map.put("devicemgt.central.business.report.columns.asset.type", propertyLocalizer.getResourceString(assetTypeKey));
			result.add(map);
		}

		return result;
	}
	
	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element,
			ReportParameterValues parameters)
	{
		// Non-grid entries report a total of one, which matches the single row produced for the
		// title and for the parameters.
		if (!element.isGrid()) return 1L;

		AssetParameters params = new AssetParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		// require specific group
		if (params.getDeviceGroupId() == null) return (long) 0;

		// Requests a listing service for the chosen columns, without the computed assets column.
		IListingService<IResource> listingService =
				listingManagerService.getService(IDevice.class.getName(), getListingProperties(params));
		if (listingService==null)
		{
			logService.log(LogService.LOG_WARNING, "no listing service for: " + IDevice.class.getName());
			return (long) 0;
		}

		try
		{
			// Counts matching devices from offset 0, using the same sort order and restrictions as
			// the paged query.
			return listingService.getTotal(listingService.instanceQueryFilter(0, -1, 
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
					createCriteries(listingService, params)));
		}
		catch (Exception e)
		{
			// Checked exceptions from the restriction factory or from the listing are rethrown
			// unchecked, with the original exception as the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs in a read-only Spring transaction when it is called through a Spring proxy.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<Map<String, String>> getReportContentEntryData(
			ReportContentEntry element,
			ReportParameterValues parameters, Integer inStart, Integer inLimit)
	{
		List<Map<String, String>> result = new ArrayList<>();
		
		if (!element.isGrid())
		{
			logService.log(LogService.LOG_WARNING, "no paging for no grid data, element: " + element.getId() +
					"need: " + EntryType.Grid.name());
			return result;
		}
		
		AssetParameters params = new AssetParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());

		// require specific group
		if (params.getDeviceGroupId() == null) return result;
		
		Integer start, limit;
		// When the parameters carry their own start and limit window, the caller's page is placed
		// inside that window. For example, a stored start of 20 and limit of 50 with inStart 40
		// and inLimit 25 gives start 60 and limit min(10, 25) = 10.
		if (!(params.getStart() == null || params.getLimit() == null))
		{
			// A page that starts at or beyond the window's limit is past its end, so no rows are
			// returned. For example, a limit of 50 with inStart 50 returns nothing.
			if (params.getLimit() <= inStart)
				return result;
			start = params.getStart() + inStart;
			// The limit is capped at what is left of the window, so a page near its end stays
			// inside it.
			limit = Math.min(params.getLimit() - inStart, inLimit);
		}
		else
		{
			// Without a stored window, the caller's page is used unchanged.
			start = inStart;
			limit = inLimit;
		}
		
		// listing service
		Collection<IProperty<?>> interestingProps = getListingProperties(params);
		// A set is used so that tray tables already among the chosen columns are not requested
		// twice. The tray tables are always added because the assets column is rendered from them
		// even when the tray columns are not shown.
		Collection<IProperty<?>> properties = new HashSet<>(interestingProps);
		properties.add(IDeviceProperties.InputTraysTable);
		properties.add(IDeviceProperties.OutputTraysTable);
		
		IListingService<IResource> listingService =
				listingManagerService.getService(IDevice.class.getName(), properties);
		if (listingService==null)
		{
			logService.log(LogService.LOG_WARNING, "no listing service for: " + IDevice.class.getName());
			return result;
		}

		List<IResource> list = null;
		try
		{
			// As for the total, a missing listing service yields no rows.
			list = listingService.getListing(listingService.instanceQueryFilter(start, limit,
					JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()),
					createCriteries(listingService, params)));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}

		// add properties to the report
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		for (Iterator<IResource> iter = list.iterator(); iter.hasNext();)
		{
			IResource resource = iter.next(); 
			Map<String, String> entry = new HashMap<>();
			for (IProperty<?> property : props)
			{
				// With no change type, both tray lists are passed to the renderer. With a
				// tray-added type, only the matching list is read and the other one is passed as
				// null.
				if (AssetProperties.Assets.getId().equals(property.getId()))
				{
					List<IInputTray> inputTrays = (params.getAssetChangeType() != null && 
							!AssetChangeType.INPUT_TRAY_ADDED.equals(params.getAssetChangeType())) ? null :
									resource.getPropertyValue(IDeviceProperties.InputTraysTable);
					List<IOutputTray> outputTrays = (params.getAssetChangeType() != null && 
							!AssetChangeType.OUTPUT_TRAY_ADDED.equals(params.getAssetChangeType())) ? null :
								resource.getPropertyValue(IDeviceProperties.OutputTraysTable);
					
					entry.put(AssetProperties.Assets.getId(),
							TrayRenderer.render(inputTrays, outputTrays));
				}
				else if (IDeviceProperties.InputTraysTable.getId().equals(property.getId())
						|| IDeviceProperties.OutputTraysTable.getId().equals(property.getId()))
				{
					// skip it, already rendered as part of the assets column
				}
				else
					entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
			}
			result.add(entry);
		}

		return result;
	}
	
	// helper methods
	
	private Collection<IProperty<?>> getListingProperties(AssetParameters params)
	{
		// Uses the same column resolution as the grid rows, so the listing service is asked for
		// exactly the chosen columns minus the computed ones.
		Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
		Collection<IProperty<?>> res = new ArrayList<>(props.size());
		
		for (Iterator<IProperty<?>> iter = props.iterator(); iter.hasNext();)
		{
			IProperty<?> next = iter.next();
			if (NONLISTING_PROPERTIES.contains(next))
				continue;	// not requested from the listing service
			res.add(next);
		}
		
		return res;
	}
	
	/**
	 * Maps the assets column id to its localized header, so the grid has a header for a column
	 * that is not a device property.
	 */
	private Map<String, String> getExtraProperties()
	{
		Map<String, String> extraProperties = new HashMap<>();
		extraProperties.put(AssetProperties.Assets.getId(), propertyLocalizer.getResourceString(INFO));
		return extraProperties;
	}
	
	/**
	 * Both callers return early when the group id is null, so the group restriction is present on
	 * every shown path. Device ids narrow the query only when the list is non-empty; an empty or
	 * null list leaves every device in the group.
	 */
	private List<Object> createCriteries(IListingService<IResource> service, AssetParameters params) throws Exception
	{
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

		List<Object> criteries = new ArrayList<>();
		if (params.getDeviceGroupId() != null)
			criteries.add(restrictionFactory.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
					params.getDeviceGroupId()));

		if (params.getDeviceIds()!=null && !params.getDeviceIds().isEmpty())
		{
			criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
					params.getDeviceIds()));
		}

		return criteries;
	}
	
	/**
	 * The ids of these descriptors must match the keys put into the map built for the parameters
	 * entry, including the asset type key added after newParamsEntry.
	 */
	private List<FieldDescriptor> getParamsDescriptors()
	{
		List<FieldDescriptor> descriptors = new ArrayList<>();
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.asset.type",
				propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.asset.type")));		
		return descriptors;
	}

}
