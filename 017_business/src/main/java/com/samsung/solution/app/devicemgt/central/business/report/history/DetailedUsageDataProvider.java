/*
 * Supplies the detailed usage history report to the report generator as three entries: a title, a
 * parameters block and a device grid. Each data method re-parses the same custom parameter string
 * into UsageHistoryParameters, so nothing is kept between calls except the constructor fields.
 * Grid rows come from a device listing service that the listing manager returns for the requested
 * columns plus the supported usage properties. The service is filtered by restrictions built from
 * group, devices, job type, units and time range. The grid total and the paged rows use the same
 * filter and ordering, so the count matches the rows that can be fetched.
 */
package com.samsung.solution.app.devicemgt.central.business.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.UsageHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DetailedUsageHistoryResource;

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
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

import org.apache.commons.lang.ObjectUtils;

public class DetailedUsageDataProvider
	implements IReportDataProvider
{
	private final ReportType reportType;
	private final PropertyLocalizer propertyLocalizer;
	private final IListingManagerService manager;

	/**
	 * Grid columns used when the parameters name none: four device properties followed by every
	 * usage counter in DetailedUsageHistoryResource.extraProperties.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES;
	static
	{
		List<IProperty<?>> props = new ArrayList<IProperty<?>>(Arrays.asList(
			new IProperty<?>[]{
				IDeviceProperties.ModelName,
				IDeviceProperties.SerialNumber,
				IDeviceProperties.HostName,
				IDeviceProperties.Location
			}));
		props.addAll(DetailedUsageHistoryResource.extraProperties);

		// Wrapped as unmodifiable because this one static list is shared by every instance and
		// handed to setColumnIdsIfNull and JoinUtils.getProperties.
		DEFAULT_PROPERTIES = Collections.unmodifiableList(props);
	}

	public DetailedUsageDataProvider(ReportType reportType, IListingManagerService manager,
		PropertyLocalizer propertyLocalizer)
	{
		this.reportType = reportType;
		this.manager = manager;
		this.propertyLocalizer = propertyLocalizer;
	}
	
	@Override
	public ReportType getReportType()
	{
		return this.reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters)
	{
		// Entries are added in a fixed order (title, parameters, grid), and
		// getReportContentEntryData answers each one by its type.
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
		// add grid
		String params = parameters.get(CustomReportParameter.getInstance())
			.getStringValue();

		UsageHistoryParameters p = new UsageHistoryParameters(params);
		// Fills in the default columns only when the parameter string names none, before
		// getColumnIds is read for the grid header.
		p.setColumnIdsIfNull(DEFAULT_PROPERTIES);
		elements.add(new ReportContentEntry(EntryType.Grid.name(),
			new DescriptorLocalizer(this.propertyLocalizer).getLocalizedDescriptors(p.getColumnIds(),
			getExtraProperties()), true, 10000));

		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
		ReportParameterValues parameters)
	{
		// Returns one row for a title or parameters entry and an empty list for anything else;
		// grid rows are served only by the paged overload.
		List<Map<String, String>> r = new ArrayList<Map<String, String>>();

		if(element.isTitle())
		{
			Map<String, String> m = new HashMap<String, String>();
			m.put(EntryType.Title.name(), this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.usagemgt.report.history.detailed"));
			r.add(m);
		}
		else if(element.isParameters())
		{
			String params = parameters.get(CustomReportParameter.getInstance())
				.getStringValue();

			UsageHistoryParameters p = new UsageHistoryParameters(params);

			// add params
			Map<String, String> m = ParamsUtils.newParamsEntry(p, this.manager,
				new String[]{
					"devicemgt.central.business.report.columns.report.name",
					"devicemgt.central.business.report.columns.creation.date",
					"devicemgt.central.business.report.columns.group",
					"devicemgt.central.business.report.columns.devices",
					"devicemgt.central.business.report.columns.period"
				},
				new Format[]{
					new SimpleDateFormat(
						this.propertyLocalizer.getResourceString(
							"devicemgt.central.business.report.format.mmddyyyyhhmm")),
					new SimpleDateFormat(
						this.propertyLocalizer.getResourceString(
							"devicemgt.central.business.report.format.mmddyyyy"))
				});

			// Job type and units are added here, outside ParamsUtils; each raw parameter value is
			// mapped to a string id by StringIds.id and then localized.
			m.put("devicemgt.central.business.report.columns.job.type",
				this.propertyLocalizer.getResourceString(StringIds.id(p.getJobType())));
			m.put("devicemgt.central.business.report.columns.units",
				this.propertyLocalizer.getResourceString(StringIds.id(p.getUnitsType())));

			r.add(m);
		}

		return r;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element,
		ReportParameterValues parameters)
	{
		// A title or parameters entry always holds exactly one row, so its total is 1 without any
		// query.
		if(!element.isGrid()) return 1L;

		String params = parameters.get(CustomReportParameter.getInstance())
			.getStringValue();

		UsageHistoryParameters p = new UsageHistoryParameters(params);
		// A device group is needed for the grid; the paged data method also returns nothing in
		// this case, so the count and the rows agree.
		if(p.getDeviceGroupId() == null)
		{
			return 0L;
		}

		IListingService<IResource> listingSrv = this.manager.getService(IDevice.class.getName(),
			getListingProperties(p));

		if(listingSrv == null)
		{
			return 0L;
		}

		try
		{
			// Start 0 and limit -1 are passed with the same ordering and criteria as the paged
			// query, so the count covers the rows that paging would return.
			return listingSrv.getTotal(listingSrv.instanceQueryFilter(0, -1,
				JoinUtils.getOrders(p.getSortWithMode(), p.isAsc()), createCriteries(listingSrv, p)));
		}
		catch(java.lang.Exception e)
		{
			// Any exception from the listing call reaches the caller as an unchecked
			// RuntimeException, with the original exception as its cause.
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
			ReportParameterValues parameters, Integer inStart, Integer inLimit)
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		if(!element.isGrid()) return list;

		String params = parameters.get(CustomReportParameter.getInstance())
			.getStringValue();

		UsageHistoryParameters p = new UsageHistoryParameters(params);

		if(p.getDeviceGroupId() == null)
		{
			return list;
		}

		Integer start;
		Integer limit;

		// Without its own start and limit, the parameter string sets no window and the caller's
		// paging is used as given; otherwise the caller's page is placed inside the parameter
		// window.
		if(p.getStart() == null || p.getLimit() == null)
		{
			start = inStart;
			limit = inLimit;
		}
		else
		{
			// check if page is over
			if(p.getLimit() <= inStart) return list;

			// Example: p.start=100, p.limit=50, inStart=20, inLimit=30 gives start=120 and
			// limit=min(50-20,30)=30. The limit is reduced by inStart, so a page ends by
			// p.start + p.limit.
			start = p.getStart() + inStart;
			limit = Math.min(p.getLimit() - inStart, inLimit);
		}

		IListingService<IResource> listingSrv = this.manager.getService(IDevice.class.getName(),
			getListingProperties(p));

		if(listingSrv == null)
		{
			return list;
		}

		// Columns are resolved the same way as in getListingProperties, so each requested column
		// has a value in every row.
		Collection<IProperty<?>> cols = JoinUtils.getProperties(p.getColumnIds(),
			DEFAULT_PROPERTIES);

		List<IResource> listing = null;
		try
		{
			listing = listingSrv.getListing(listingSrv.instanceQueryFilter(
				start, limit, JoinUtils.getOrders(p.getSortWithMode(), p.isAsc()),
				createCriteries(listingSrv, p)));
		}
		catch(java.lang.Exception e)
		{
			throw new RuntimeException(e);
		}

		Iterator<IResource> iterator = listing.iterator();
		while(iterator.hasNext())
		{
			IResource resource = iterator.next();
			Map<String, String> entry = new HashMap<String, String>();

			for(IProperty<?> c: cols)
			{
				// Usage counters fall back to "0" when the resource has no value
				// (ObjectUtils.toString turns null into the default). Other properties are
				// formatted by the localizer.
				if(DetailedUsageHistoryResource.extraProperties.contains(c))
				{
					entry.put(c.getId(), ObjectUtils.toString(resource.getPropertyValue(c), "0"));
				}
				else
				{
					entry.put(c.getId(), this.propertyLocalizer.getPropertyValue(resource, c.getId()));
				}
			}

			list.add(entry);
		}

		return list;
	}

	/**
	 * Removes the usage counters from the requested columns and appends supportedProperties.
	 * Example: columns ModelName and Total give ModelName followed by the supported usage
	 * properties, so Total is requested only through that list.
	 */
	private Collection<IProperty<?>> getListingProperties(UsageHistoryParameters params)
	{
		Collection<IProperty<?>> cols = JoinUtils.getProperties(params.getColumnIds(),
			DEFAULT_PROPERTIES);

		Collection<IProperty<?>> res = new ArrayList<IProperty<?>>(cols.size());

		Iterator<IProperty<?>> iter = cols.iterator();
		while(iter.hasNext())
		{
			IProperty<?> next = iter.next();
			if(DetailedUsageHistoryResource.extraProperties.contains(next)) continue;
			
			res.add(next);
		}

		// Appended after the filtering so the listing always carries the usage properties, even
		// when no usage column is requested.
		res.addAll(DetailedUsageHistoryResource.supportedProperties);

		return res;
	}
	
	/**
	 * Maps the eight usage column ids to their localized headers; DescriptorLocalizer gets this
	 * map along with the column ids when it builds the grid descriptors.
	 */
	private Map<String, String> getExtraProperties()
	{
		Map<String, String> res = new HashMap<String, String>();
		res.put(DetailedUsageHistoryResource.Total.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.total"));
		res.put(DetailedUsageHistoryResource.Color.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.color"));
		res.put(DetailedUsageHistoryResource.Mono.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.mono"));
		res.put(DetailedUsageHistoryResource.Simplex.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.simplex"));
		res.put(DetailedUsageHistoryResource.Duplex.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.duplex"));
		res.put(DetailedUsageHistoryResource.A3.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.a3"));
		res.put(DetailedUsageHistoryResource.A4.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.a4"));
		res.put(DetailedUsageHistoryResource.Other.getId(),
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.other"));
		return res;
	}
	
	/**
	 * Adds one restriction for each parameter that is set, so an unset parameter leaves that
	 * dimension unfiltered.
	 */
	private List<Object> createCriteries(IListingService<IResource> listingSrv,
		UsageHistoryParameters p)
		throws Exception
	{
		IRestrictionFactory rf = listingSrv.getRestrictionFactory();
		List<Object> res = new ArrayList<Object>();

		if(p.getDeviceGroupId() != null)
		{
			res.add(rf.eq(DetailedUsageHistoryResource.DeviceGroupId.getId(), p.getDeviceGroupId()));
		}

		// An empty device id list is skipped just like null, so no "in" restriction is built with
		// nothing in it.
		if(p.getDeviceIds() != null && !p.getDeviceIds().isEmpty())
		{
			res.add(rf.in(IResource.IResourcePropertyIds.ResourceId.getId(), p.getDeviceIds()));
		}

		if(p.getJobType() != null)
		{
			res.add(rf.eq(DetailedUsageHistoryResource.JobTypeParam.getId(), p.getJobType()));
		}

		if(p.getUnitsType() != null)
		{
			res.add(rf.eq(DetailedUsageHistoryResource.UnitParam.getId(), p.getUnitsType()));
		}

		Calendar from = p.getFrom();
		if(from != null)
		{
			// The range is inclusive: "greater than or equal" is written as gt or eq. With from
			// equal to to, only records with exactly that time match.
			res.add(rf.or(
				rf.gt(DetailedUsageHistoryResource.Time.getId(), from),
				rf.eq(DetailedUsageHistoryResource.Time.getId(), from)));
		}

		Calendar to = p.getTo();
		if(to != null)
		{
			res.add(rf.or(
				rf.lt(DetailedUsageHistoryResource.Time.getId(), to),
				rf.eq(DetailedUsageHistoryResource.Time.getId(), to)));
		}

		return res;
	}

	/**
	 * Lists seven parameter fields whose keys match the map built for the parameters entry: the
	 * five passed to ParamsUtils plus job type and units. The list order puts job type and units
	 * between devices and period.
	 */
	private List<FieldDescriptor> getParamsDescriptors()
	{
		List<FieldDescriptor> r = new ArrayList<FieldDescriptor>();

		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.report.name")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.creation.date")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.group",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.group")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.devices")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.job.type",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.job.type")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.units",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.units")));
		r.add(new FieldDescriptor("devicemgt.central.business.report.columns.period",
			this.propertyLocalizer.getResourceString(
				"devicemgt.central.business.report.columns.period")));

		return r;
	}
}
