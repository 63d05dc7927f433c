/*
 * Supplies a report engine with the layout and data of a per-user usage summary: a title, a
 * parameter block, a bar chart and a paged grid. Each public data method re-reads the custom
 * report parameter string into a UsageHistoryParameters and treats a missing job type as All, so
 * the same job type picks the title key, the grid header, the DAO column set and the chart series.
 * getReportContentEntries declares the entries; the other public methods return the data for each
 * entry, with grid rows served page by page and their total counted separately. All rows and chart
 * figures come from ReportDao.getList with UserTypeEnum.UserSummary, and the only state is the
 * final collaborators set in the constructor, so the methods need no fixed call order.
 */
package com.samsung.solution.app.joblogmgt.central.business.report.usersummaryusage;

import com.samsung.solution.app.joblogmgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.joblogmgt.central.dao.report.ReportDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.ParamsUtils;
import com.samsung.solution.app.joblogmgt.common.localapi.report.StringIds;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageHistoryParameters;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UserTypeEnum;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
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

/**
 * Implements IReportDataProvider; an instance keeps no per-request state, so one provider can
 * answer repeated calls for different parameter values.
 */
public class JlmUserSummaryUsageDataProvider implements IReportDataProvider
{

	/**
	 * Returned unchanged by getReportType; no other method reads it.
	 */
	private final ReportType				reportType;
	/**
	 * Source of every grid row, row count and chart figure; each of the three fetches passes
	 * UserTypeEnum.UserSummary with the ids and period from the parsed parameters.
	 */
	private final ReportDao					reportDao;
	/**
	 * Creates a new chart model per chart request; the model is serialized to a string before it
	 * leaves this class.
	 */
	private final IChartModelFactoryService	chartModelFactory;
	/**
	 * Resolves resource keys to localized text for titles, column headers, chart labels and date
	 * patterns, and turns header maps into grid descriptors.
	 */
	private final PropertyLocalizer			propertyLocalizer;
	/**
	 * Single bar colour, registered for the series named value in every chart branch.
	 */
	private final static Color				COLOR						= new Color(0xd9f1a9);
	/**
	 * Rows per grid page, attached to the grid entry built for each job type.
	 */
	private static final int				PAGE_SIZE					= 100;

	/**
	 * Column set given to the DAO for job type All: the two device identifier fields, the user id
	 * and type, then one count per job kind. After the device fields its order matches the All
	 * header built by getDefaultProperties.
	 */
	@SuppressWarnings("rawtypes")
	private final static List<IProperty<?>>	DEFAULT_PROPERTIES_USER									= Arrays.asList(IDeviceProperties.MacAddress,
																															IDeviceProperties.SerialNumber,
																															UsageProperties.UserId,
																															UsageProperties.UserType,
																															UsageProperties.PrintColor,
																															UsageProperties.PrintMono,
																															UsageProperties.CopyColor,
																															UsageProperties.CopyMono,
																															UsageProperties.FaxIn,
																															UsageProperties.FaxOut,
																															UsageProperties.DigitalSend,
																															UsageProperties.Report);

	/**
	 * Shared by Print, Copy, FaxIn and Report: per-user counts split by simplex or duplex, colour
	 * mode and small or large size, followed by the small, large and grand totals.
	 */
	@SuppressWarnings("rawtypes")
	private final static List<IProperty<?>>	DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER	= Arrays.asList(IDeviceProperties.MacAddress,
																															IDeviceProperties.SerialNumber,
																															UsageProperties.UserId,
																															UsageProperties.UserType,
																															UsageProperties.SimplexColorSmall,
																															UsageProperties.SimplexColorLarge,
																															UsageProperties.SimplexMonoSmall,
																															UsageProperties.SimplexMonoLarge,
																															UsageProperties.DuplexColorSmall,
																															UsageProperties.DuplexColorLarge,
																															UsageProperties.DuplexMonoSmall,
																															UsageProperties.DuplexMonoLarge,
																															UsageProperties.DuplexBothSmall,
																															UsageProperties.DuplexBothLarge,
																															UsageProperties.TotalSmall,
																															UsageProperties.TotalLarge,
																															UsageProperties.GrandTotal);

	/**
	 * Used for DigitalSend: one count per destination kind followed by a grand total.
	 */
	@SuppressWarnings("rawtypes")
	private final static List<IProperty<?>>	DEFAULT_PROPERTIES_DIGITALSEND_USER						= Arrays.asList(IDeviceProperties.MacAddress,
																															IDeviceProperties.SerialNumber,
																															UsageProperties.UserId,
																															UsageProperties.UserType,
																															UsageProperties.Pc,
																															UsageProperties.Email,
																															UsageProperties.Smb,
																															UsageProperties.Ftp,
																															UsageProperties.Usb,
																															UsageProperties.WebDAV,
																															UsageProperties.Digital,
																															UsageProperties.Application,
																															UsageProperties.Others,
																															UsageProperties.GrandTotal);

	/**
	 * Used for FaxOut: after the identifier and user fields, a single Amount column.
	 */
	@SuppressWarnings("rawtypes")
	private final static List<IProperty<?>>	DEFAULT_PROPERTIES_FAXOUT_USER							= Arrays.asList(IDeviceProperties.MacAddress,
																															IDeviceProperties.SerialNumber,
																															UsageProperties.UserId,
																															UsageProperties.UserType,
																															UsageProperties.Amount);

	/**
	 * Only stores the collaborators; nothing is fetched or localized until a content method runs.
	 */
	public JlmUserSummaryUsageDataProvider(ReportType reportType, ReportDao reportDao, IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer)
	{
		this.reportType = reportType;
		this.reportDao = reportDao;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	/**
	 * Declares the layout in a fixed order: title, parameter block, chart, then one grid. Only the
	 * grid depends on the job type, which selects its localized header map; the grid entry is
	 * flagged true and carries PAGE_SIZE.
	 */
	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters)
	{
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(EntryType.Chart.name()));

		// The whole selection travels as one string in the custom parameter and is parsed here;
		// every other method parses it the same way instead of sharing a parsed copy.
		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		JobTypeEnum jobType = params.getJobType();

		// A missing job type means All here and in every other method, so the declared grid
		// columns and the fetched data always agree.
		if (jobType == null)
		{
			jobType = JobTypeEnum.All;
		}

		// Each case hands its own job type to getDefaultProperties; a job type with no case adds
		// no grid, leaving only the first three entries.
		switch (jobType)
		{
			case All:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.All)), true, PAGE_SIZE));
				break;
			case Print:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.Print)), true, PAGE_SIZE));
				break;
			case Copy:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.Copy)), true, PAGE_SIZE));
				break;
			case DigitalSend:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.DigitalSend)), true, PAGE_SIZE));
				break;
			case FaxIn:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.FaxIn)), true, PAGE_SIZE));
				break;
			case FaxOut:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.FaxOut)), true, PAGE_SIZE));
				break;
			case Report:
				elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(JobTypeEnum.Report)), true, PAGE_SIZE));
				break;
		}
		return elements;
	}

	/**
	 * Returns non-paged data for the title, parameter and chart entries, one map each. Any other
	 * entry, the grid included, gets an empty list, since grid rows come from the paged overload.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters)
	{
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (element.isTitle())
		{
			UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

			Map<String, String> map = new HashMap<String, String>();

			// Null falls back to All so the title matches the grid and chart built for the same
			// request.
			JobTypeEnum jobType = paramsTemp.getJobType();
			if (jobType == null)
			{
				jobType = JobTypeEnum.All;
			}

			// Each job type has its own title resource key; a job type without a case raises a
			// RuntimeException carrying the localized invalid-job-type message.
			switch (jobType)
			{
				case All:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.allusersummaryusage"));
					break;
				case Print:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.printusersummaryusage"));
					break;
				case Copy:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.copyusersummaryusage"));
					break;
				case DigitalSend:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.digitalsendusersummaryusage"));
					break;
				case FaxIn:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxinusersummaryusage"));
					break;
				case FaxOut:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.faxoutusersummaryusage"));
					break;
				case Report:
					map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.title.reportusersummaryusage"));
					break;
				default:
					throw new RuntimeException(propertyLocalizer.getResourceString("joblog.central.business.report.columns.error.invalidjobtype"));
			}
			result.add(map);
		}
		else if (element.isParameters())
		{
			UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

			// ParamsUtils receives the parsed parameters, the four keys report name, creation
			// date, devices and period, and two date formats whose patterns are read from
			// resources, so each locale can set its own date layout.
			Map<String, String> map = ParamsUtils.newParamsEntry(
					params,
					null,
					new String[]
					{ "joblog.central.business.report.columns.reportname", "joblog.central.business.report.columns.creationdate", "joblog.central.business.report.columns.devices", "joblog.central.business.report.columns.period" },
					new Format[]
					{ new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("joblog.central.business.report.columns.format.mmddyyyy")) });
			// The remaining four values are each mapped to a resource id through StringIds and
			// then localized; their keys match the descriptors from getParamsDescriptors, so each
			// value lands under its own header.
			map.put("joblog.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
			map.put("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
			map.put("joblog.central.business.report.columns.sortby", propertyLocalizer.getResourceString(StringIds.sortBy(params.getSortBy())));
			// Sort type is translated through the user-specific id mapping rather than the generic
			// one used for the sort field.
			map.put("joblog.central.business.report.columns.sorttype", propertyLocalizer.getResourceString(StringIds.sortTypeUser(params.getSortType())));
			result.add(map);
		}
		else if (element.isChart())
		{
			// The chart entry always yields exactly one map, built by getChartData.
			result.add(getChartData(parameters));
		}
		return result;
	}

	/**
	 * Counts grid rows by fetching the user summary list and returning its size. Any non-grid
	 * entry counts as one row, while a null entry is treated like a grid. Without parameters no
	 * query runs and null is returned.
	 */
	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters)
	{
		if (reportContentEntry != null && !reportContentEntry.isGrid())
			return 1l;

		List<Map<String, String>> list = null;
		if (parameters != null)
		{
			UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
			JobTypeEnum jobType = params.getJobType();

			if (jobType == null)
			{
				jobType = JobTypeEnum.All;
			}
			try
			{
				if (params != null)
				{
					// Unlike the paged overload, this call passes null for start, limit, columns
					// and sort, so the size of the whole result is taken as the total.
					list = reportDao.getList(params.getIds(), UserTypeEnum.UserSummary, jobType, params.getFrom(), params.getTo(), null, null, JlmReportType.Report, null, null, null);
				}
			}
			catch (JlmException e)
			{
				// This method declares no checked exceptions, so DAO failures are rethrown wrapped
				// in a RuntimeException with the cause kept.
				throw new RuntimeException(e);
			}
			catch (AbstractBaseException e)
			{
				throw new RuntimeException(e);
			}
		}
		// Stays null when no list was fetched, which is how a missing parameters argument reaches
		// the caller.
		Long result = null;
		if (list != null)
		{

			result = (long) list.size();
		}
		return result;
	}

	/**
	 * Returns one page of grid rows. start and limit go straight to the DAO together with the job
	 * type's column set and the sort settings, leaving paging and ordering to the query.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit)
	{
		List<Map<String, String>> list = null;
		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		JobTypeEnum jobType = params.getJobType();
		String sortBy = params.getSortBy();
		String sortType = params.getSortType();

		if (jobType == null)
		{
			jobType = JobTypeEnum.All;
		}

		// Absent sort settings are replaced with fixed fallback strings, so the DAO always
		// receives non-null sort arguments.
		if (sortBy == null)
		{
			sortBy = "asc";
		}

		if (sortType == null)
		{
			sortType = "userLogin";
		}

		try
		{
			// The column list from getColumnPropertiesForDao includes the device identifier
			// fields, which the grid header built by getDefaultProperties does not list.
			list = reportDao.getList(params.getIds(), UserTypeEnum.UserSummary, jobType, params.getFrom(), params.getTo(), start, limit, JlmReportType.Report, getColumnPropertiesForDao(params, jobType),
					sortBy, sortType);
		}
		catch (AbstractBaseException e)
		{
			throw new RuntimeException(e);
		}
		return list;
	}

	/**
	 * Builds the grid header for a job type as a map from property id to localized label;
	 * LinkedHashMap keeps insertion order, and that order is the column order shown. A job type
	 * with no case gives an empty map.
	 */
	private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum)
	{
		Map<String, String> res = new LinkedHashMap<String, String>();

		switch (jobTypeEnum)
		{

			case All:
			{
				res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
				res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
				res.put(UsageProperties.PrintColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"));
				res.put(UsageProperties.PrintMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"));
				res.put(UsageProperties.CopyColor.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"));
				res.put(UsageProperties.CopyMono.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"));
				res.put(UsageProperties.FaxIn.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"));
				res.put(UsageProperties.FaxOut.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"));
				res.put(UsageProperties.DigitalSend.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"));
				res.put(UsageProperties.Report.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"));
			}
				break;

			// These four job types share the media breakdown columns, the same set as
			// DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER without the device fields.
			case Print:
			case Copy:
			case FaxIn:
			case Report:
			{
				res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
				res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));

				res.put(UsageProperties.SimplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"));
				res.put(UsageProperties.SimplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"));
				res.put(UsageProperties.SimplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"));
				res.put(UsageProperties.SimplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"));
				res.put(UsageProperties.DuplexColorSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"));
				res.put(UsageProperties.DuplexColorLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"));
				res.put(UsageProperties.DuplexMonoSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"));
				res.put(UsageProperties.DuplexMonoLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"));
				res.put(UsageProperties.DuplexBothSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"));
				res.put(UsageProperties.DuplexBothLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"));
				res.put(UsageProperties.TotalSmall.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"));
				res.put(UsageProperties.TotalLarge.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"));
				res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));

			}
				break;
			case DigitalSend:
			{
				res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
				res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
				res.put(UsageProperties.Pc.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"));
				res.put(UsageProperties.Email.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"));
				res.put(UsageProperties.Smb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"));
				res.put(UsageProperties.Ftp.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"));
				res.put(UsageProperties.Usb.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"));
				// The label key spells WebDav while the property is WebDAV; the chart uses the
				// same label key, so grid and chart show the same text.
				res.put(UsageProperties.WebDAV.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"));
				res.put(UsageProperties.Digital.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"));
				res.put(UsageProperties.Application.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"));
				res.put(UsageProperties.Others.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"));
				res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"));
			}
				break;
			case FaxOut:
			{
				res.put(UsageProperties.UserId.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserId"));
				res.put(UsageProperties.UserType.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.UserType"));
				res.put(UsageProperties.Amount.getId(), propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"));
			}
				break;

		}

		return res;
	}

	/**
	 * Builds the chart entry's map, whose ChartModel key holds a bar chart serialized by
	 * toContentString. Rows are fetched with JlmReportType.Chart and no paging, columns or sort,
	 * and each row adds one ChartEntry per column of the job type, so two returned rows give two
	 * bars under each label.
	 */
	@SuppressWarnings("deprecation")
	private Map<String, String> getChartData(ReportParameterValues parameters)
	{
		Map<String, String> map = new HashMap<String, String>();
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		
		List<Map<String, String>> list = null;
		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		JobTypeEnum jobType = params.getJobType();

		if (jobType == null)
		{
			jobType = JobTypeEnum.All;
		}

		try
		{
			list = reportDao.getList(params.getIds(), UserTypeEnum.UserSummary, jobType, params.getFrom(), params.getTo(), null, null, JlmReportType.Chart, null, null, null);
		}
		catch (AbstractBaseException e)
		{
			// The trace is printed and the exception is then wrapped and rethrown, so the caller
			// still sees the failure.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		switch (jobType)
		{
			// All charts the eight per-kind counts against the job type axis label; each value
			// must be whole-number text, since Long.valueOf throws NumberFormatException for null
			// or non-numeric strings.
			case All:
				for (Map<String, String> dataMap : list)
				{
					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"), Long.valueOf(dataMap.get(UsageProperties.PrintColor.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"), Long.valueOf(dataMap.get(UsageProperties.PrintMono.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"), Long.valueOf(dataMap.get(UsageProperties.CopyColor.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"), Long.valueOf(dataMap.get(UsageProperties.CopyMono.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"), Long.valueOf(dataMap.get(UsageProperties.FaxIn.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"), Long.valueOf(dataMap.get(UsageProperties.FaxOut.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"), Long.valueOf(dataMap.get(UsageProperties.DigitalSend.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"), Long.valueOf(dataMap.get(UsageProperties.Report.getId()))));
				}

				map.put(
						EntryType.ChartModel.name(),
						chartModelFactory.newChartModel().addType(ChartType.Bar)
								.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype"), propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
								.addColor("value", COLOR).addChartEntries(data).toContentString());

				break;

			case Print:
			case Copy:
			case FaxIn:
			case Report:

				// The ten simplex and duplex counts are parsed directly and must be present; only
				// the three totals below have a zero fallback.
				for (Map<String, String> dataMap : list)
				{
					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"), Long.valueOf(dataMap.get(UsageProperties.SimplexColorSmall.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"), Long.valueOf(dataMap.get(UsageProperties.SimplexColorLarge.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"), Long.valueOf(dataMap.get(UsageProperties.SimplexMonoSmall.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"), Long.valueOf(dataMap.get(UsageProperties.SimplexMonoLarge.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"), Long.valueOf(dataMap.get(UsageProperties.DuplexColorSmall.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"), Long.valueOf(dataMap.get(UsageProperties.DuplexColorLarge.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"), Long.valueOf(dataMap.get(UsageProperties.DuplexMonoSmall.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"), Long.valueOf(dataMap.get(UsageProperties.DuplexMonoLarge.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"), Long.valueOf(dataMap.get(UsageProperties.DuplexBothSmall.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"), Long.valueOf(dataMap.get(UsageProperties.DuplexBothLarge.getId()))));

					// A missing TotalSmall is charted as 0 instead of failing the parse.
					if (dataMap.get(UsageProperties.TotalSmall.getId()) != null)
					{
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"), Long.valueOf(dataMap.get(UsageProperties.TotalSmall.getId()))));
					}
					else
					{
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"), Long.valueOf(0)));
					}

					if (dataMap.get(UsageProperties.TotalLarge.getId()) != null)
					{
						// TotalLarge is parsed as a float and rounded to the nearest whole number,
						// for example 12.6 becomes 13 and 12.4 becomes 12, so a fractional total
						// still fits a long entry.
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"), Long.valueOf(Math.round(Float.valueOf(dataMap.get(UsageProperties.TotalLarge
								.getId()))))));
					}
					else
					{
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"), Long.valueOf(0)));
					}

					if (dataMap.get(UsageProperties.GrandTotal.getId()) != null)
					{
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
					}
					else
					{
						data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(0)));
					}

				}

				// From here on the x axis is labelled with the media type key; only the All branch
				// uses the job type label.
				map.put(
						EntryType.ChartModel.name(),
						chartModelFactory.newChartModel().addType(ChartType.Bar)
								.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
								.addColor("value", COLOR).addChartEntries(data).toContentString());
				break;

			case DigitalSend:
				// Ten destination counts per row, the grand total included, all parsed directly
				// with no zero fallback.
				for (Map<String, String> dataMap : list)
				{
					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"), Long.valueOf(dataMap.get(UsageProperties.Pc.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"), Long.valueOf(dataMap.get(UsageProperties.Email.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"), Long.valueOf(dataMap.get(UsageProperties.Smb.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"), Long.valueOf(dataMap.get(UsageProperties.Ftp.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"), Long.valueOf(dataMap.get(UsageProperties.Usb.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"), Long.valueOf(dataMap.get(UsageProperties.WebDAV.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"), Long.valueOf(dataMap.get(UsageProperties.Digital.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"), Long.valueOf(dataMap.get(UsageProperties.Application.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"), Long.valueOf(dataMap.get(UsageProperties.Others.getId()))));

					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"), Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
				}

				map.put(
						EntryType.ChartModel.name(),
						chartModelFactory.newChartModel().addType(ChartType.Bar)
								.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
								.addColor("value", COLOR).addChartEntries(data).toContentString());
				break;
			case FaxOut:
				// Fax out charts one Amount bar per returned row.
				for (Map<String, String> dataMap : list)
				{
					data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"), Long.valueOf(dataMap.get(UsageProperties.Amount.getId()))));
				}

				map.put(
						EntryType.ChartModel.name(),
						chartModelFactory.newChartModel().addType(ChartType.Bar)
								.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("joblog.central.business.report.columns.impressions")))
								.addColor("value", COLOR).addChartEntries(data).toContentString());
				break;

		}

		// A job type without a case leaves the map empty, so no chart model is produced.
		return map;
	}

	/**
	 * Returns the report type fixed at construction.
	 */
	@Override
	public ReportType getReportType()
	{
		return reportType;
	}

	/**
	 * Picks the DAO column list for the job type and passes it through the parameters'
	 * getProperties, returning that result unchanged. A job type not handled in the switch returns
	 * null.
	 */
	@SuppressWarnings("rawtypes")
	private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType)
	{
		switch (jobType)
		{
			case All:
				return historyParameters.getProperties(JlmUserSummaryUsageDataProvider.DEFAULT_PROPERTIES_USER);
			case Print:
			case Copy:
			case FaxIn:
			case Report:
				return historyParameters.getProperties(JlmUserSummaryUsageDataProvider.DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER);
			case DigitalSend:
				return historyParameters.getProperties(JlmUserSummaryUsageDataProvider.DEFAULT_PROPERTIES_DIGITALSEND_USER);
			case FaxOut:
				return historyParameters.getProperties(JlmUserSummaryUsageDataProvider.DEFAULT_PROPERTIES_FAXOUT_USER);
		}
		return null;
	}

	/**
	 * Header list for the parameter block in display order. Each key is both its resource key and
	 * the map key filled in getReportContentEntryData, so a key added here needs a matching value
	 * there.
	 */
	private List<FieldDescriptor> getParamsDescriptors()
	{
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.reportname", propertyLocalizer.getResourceString("joblog.central.business.report.columns.reportname")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("joblog.central.business.report.columns.creationdate")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.devices", propertyLocalizer.getResourceString("joblog.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.unitstype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.unitstype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sortby", propertyLocalizer.getResourceString("joblog.central.business.report.columns.sortby")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sorttype", propertyLocalizer.getResourceString("joblog.central.business.report.columns.sorttype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.period", propertyLocalizer.getResourceString("joblog.central.business.report.columns.period")));
		return descriptors;
	}
}
