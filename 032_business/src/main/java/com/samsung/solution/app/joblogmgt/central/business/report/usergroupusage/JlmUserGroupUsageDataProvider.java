/*
 * Supplies a report framework with the content of a user-group usage report: a title, a parameter
 * summary, one bar chart and a paged grid. All of it is driven by a UsageHistoryParameters value
 * that every public method re-parses from the custom report parameter's string.
 * getReportContentEntries declares the four entries. The other public methods return each entry's
 * data, the number of grid rows and one page of grid rows. The chart, the count and the grid pages
 * all take their rows from reportDao.getList with the same device ids, UserTypeEnum.Type, job type
 * and period. The job type picks one of four column layouts (All; Print, Copy, FaxIn and Report;
 * FaxOut; DigitalSend), and a missing job type means All throughout.
 */
package com.samsung.solution.app.joblogmgt.central.business.report.usergroupusage;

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
 * This class contains methods to retrieve the required data for Usergroup
 * report generation in all job types.
 */
public class JlmUserGroupUsageDataProvider implements IReportDataProvider {

	/**
	 * Fill colour given to the "value" series of every chart built in getChartData, whichever job
	 * type is chosen.
	 */
	private final static Color COLOR = new Color(217, 241, 169);

	/**
	 * Fixed at construction and returned unchanged by getReportType.
	 */
	private final ReportType reportType;

	/**
	 * Only source of report rows: getChartData, getReportContentEntryDataTotal and the paged
	 * getReportContentEntryData all call its getList.
	 */
	private final ReportDao reportDao;

	/**
	 * Builds the bar-chart model that getChartData serializes under the ChartModel key.
	 */
	private final IChartModelFactoryService chartModelFactory;

	/**
	 * Turns resource keys into display text for titles, parameter labels, grid columns, chart
	 * labels and axis names, and builds the localized grid descriptors.
	 */
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Page size handed to each Grid entry created in getReportContentEntries.
	 */
	private final static int PAGE_SIZE = 100;

	/**
	 * Columns requested from the DAO for job type All, passed through
	 * UsageHistoryParameters.getProperties in getColumnPropertiesForDao. The cast on the first
	 * element makes Arrays.asList infer List<IProperty<?>> rather than a narrower common type. The
	 * set and order mirror the All branch of getDefaultProperties, so a column added here needs a
	 * label there too.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
			(IProperty<?>) IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
			UsageProperties.UserType,UsageProperties.PrintColor, UsageProperties.PrintMono,
			UsageProperties.CopyColor, UsageProperties.CopyMono, UsageProperties.FaxIn,
			UsageProperties.FaxOut, UsageProperties.DigitalSend, UsageProperties.Report);

	/**
	 * DAO column list shared by Print, Copy, FaxIn and Report; each id has a matching label, in
	 * the same order, in the shared branch of getDefaultProperties.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT =
			Arrays.asList((IProperty<?>) IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
					UsageProperties.UserType, UsageProperties.SimplexColorSmall, UsageProperties.SimplexColorLarge,
					UsageProperties.SimplexMonoSmall, UsageProperties.SimplexMonoLarge, UsageProperties.DuplexColorSmall,
					UsageProperties.DuplexColorLarge, UsageProperties.DuplexMonoSmall, UsageProperties.DuplexMonoLarge,
					UsageProperties.DuplexBothSmall, UsageProperties.DuplexBothLarge, UsageProperties.TotalSmall,
					UsageProperties.TotalLarge, UsageProperties.GrandTotal);

	/**
	 * DAO column list for DigitalSend, matching the DigitalSend branch of getDefaultProperties
	 * entry for entry.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND = Arrays.asList((IProperty<?>) IDeviceProperties.MacAddress,
			IDeviceProperties.SerialNumber,
			UsageProperties.UserType, UsageProperties.Pc, UsageProperties.Email, UsageProperties.Smb,
			UsageProperties.Ftp, UsageProperties.Usb, UsageProperties.WebDAV,UsageProperties.Digital,
			UsageProperties.Application, UsageProperties.Others, UsageProperties.GrandTotal);

	/**
	 * DAO column list for FaxOut: the device identifiers, the user type and a single Amount
	 * column.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT = Arrays.asList((IProperty<?>) IDeviceProperties.MacAddress,
			IDeviceProperties.SerialNumber, UsageProperties.UserType,
			UsageProperties.Amount);

	/**
	 * Creates a new JlmUserGroupUsageDataProvider.
	 *
	 * @param reportType
	 *            : the report type served by this provider.
	 * @param iJacUserUsageDao
	 *            : a reference to a ReportDao.
	 * @param chartModelFactory
	 *            : a reference to an IChartModelFactoryService.
	 * @param propertyLocalizer
	 *            : a reference to a PropertyLocalizer.
	 */
	public JlmUserGroupUsageDataProvider(ReportType reportType, ReportDao iJacUserUsageDao,
			IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {

		// The constructor only stores its four collaborators without checking them, so a null
		// collaborator is kept as is and first fails when a report method uses it.
		this.reportType = reportType;
		this.reportDao = iJacUserUsageDao;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;

	}



	/**
	 * Declares the layout in fixed order: Title, Parameters (with the eight labels from
	 * getParamsDescriptors), Chart, then one paged Grid. Only the Grid depends on the parameters;
	 * its columns come from getLocalizedDescriptors, given the user's chosen column ids and the
	 * default column map for the job type.
	 */
	@Override
	public List<ReportContentEntry> getReportContentEntries(final ReportParameterValues parameters) {
		final List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(EntryType.Chart.name()));
		// The parameters arrive as one string in the custom report parameter. Each public method
		// repeats this parse, so for the same parameters they all agree on job type, ids and
		// period.
		final UsageHistoryParameters params = new UsageHistoryParameters(
				parameters.get(CustomReportParameter.getInstance()).getStringValue());
		JobTypeEnum jobType = params.getJobType();

		// Default is all.
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// The cases differ only in the job type passed to getDefaultProperties, so the Grid's
		// default columns follow the job type; a job type with no case here adds no Grid entry.
		switch (jobType) {
		case All:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.All)), true, PAGE_SIZE));
			break;
		case Print:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.Print)), true, PAGE_SIZE));
			break;
		case Copy:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.Copy)), true, PAGE_SIZE));
			break;
		case FaxIn:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxIn)), true, PAGE_SIZE));
			break;
		case FaxOut:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.FaxOut)), true, PAGE_SIZE));
			break;
		case DigitalSend:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.DigitalSend)), true, PAGE_SIZE));
			break;
		case Report:
			elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(
					params.getColumnIds(), getDefaultProperties(JobTypeEnum.Report)), true, PAGE_SIZE));
			break;
		}

		return elements;
	}

	/**
	 * Non-paged data for the single-row entries. Title and Parameters each yield one map and Chart
	 * yields the map from getChartData. Any other entry, a Grid included, gets an empty list.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters) {
		final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (reportContentEntry.isTitle()) {
			final UsageHistoryParameters paramsTemp = new UsageHistoryParameters(
					parameters.get(CustomReportParameter.getInstance()).getStringValue());
			// The title map has one key, the Title entry type name, whose value is the localized
			// title for the job type; for example a null job type becomes All and picks the
			// allusergroupusage title key.
			Map<String, String> map=new HashMap<String, String>();
			JobTypeEnum jobType = paramsTemp.getJobType();
			if (jobType == null) {
				jobType = JobTypeEnum.All;
			}
			switch (jobType) {
			case All:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.allusergroupusage"));
				break;
			case Print:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.printusergroupusage"));
				break;
			case Copy:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.copyusergroupusage"));
				break;
			case FaxIn:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.faxinusergroupusage"));
				break;
			case FaxOut:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.faxoutusergroupusage"));
				break;
			case DigitalSend:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.digitalsendusergroupusage"));
				break;
			case Report:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString(
						"joblog.central.business.report.columns.title.reportusergroupusage"));
				break;
			}
			result.add(map);


		} else if (reportContentEntry.isParameters()) {
			final UsageHistoryParameters params = new UsageHistoryParameters(
					parameters.get(CustomReportParameter.getInstance()).getStringValue());
			// ParamsUtils builds the entry from the parsed parameters, the four resource keys and
			// two SimpleDateFormat instances. Their patterns are themselves localized resource
			// strings, so a pattern SimpleDateFormat cannot parse throws IllegalArgumentException
			// here.
			final Map<String, String> map = ParamsUtils
					.newParamsEntry(
							params,
							null,
							new String[] {
									"joblog.central.business.report.columns.reportname",
									"joblog.central.business.report.columns.creationdate",
									"joblog.central.business.report.columns.devices",
									"joblog.central.business.report.columns.period" },
							new Format[] {
									new SimpleDateFormat(
											propertyLocalizer
													.getResourceString("joblog.central.business.report.columns.format.mmddyyyyhhmm")),
									new SimpleDateFormat(
											propertyLocalizer
													.getResourceString("joblog.central.business.report.columns.format.mmddyyyy")) });

			// The remaining values are enum or sort settings turned into resource ids by StringIds
			// and then localized. The jobtype, unitstype, sortby and sorttype keys are the same
			// ids as the descriptors from getParamsDescriptors. Unlike elsewhere, a null job type
			// is not replaced with All before this lookup.
			map.put("joblog.central.business.report.columns.jobtype", propertyLocalizer
					.getResourceString(StringIds.id(params.getJobType())));
			map.put("joblog.central.business.report.columns.unitstype",
					propertyLocalizer.getResourceString(StringIds.id(params.getUnitsType())));
			map.put("joblog.central.business.report.columns.sortby",
					propertyLocalizer.getResourceString(StringIds.sortBy(params.getSortBy())));
			map.put("joblog.central.business.report.columns.sorttype",
					propertyLocalizer.getResourceString(StringIds.sortTypeDevice(params.getSortType())));
			map.put("joblog.central.business.report.columns.usertype",
					propertyLocalizer.getResourceString(StringIds.id(params.getUserType())));

			result.add(map);
		} else if (reportContentEntry.isChart()) {
			// The chart entry carries a single map holding the serialized chart model.
			result.add(getChartData(parameters));
		}

		return result;
	}

	/**
	 * Row count for paging. Entries other than Grid count as one row. For a Grid, or a null entry,
	 * the count is the size of the full unpaged row list.
	 */
	@Override
	public Long getReportContentEntryDataTotal(
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters) {
		if (reportContentEntry != null && !reportContentEntry.isGrid()) {
			return 1L;
		}

		List<Map<String, String>> list=null;
		if (parameters != null) {
			final UsageHistoryParameters params = new UsageHistoryParameters(
					parameters.get(CustomReportParameter.getInstance()).getStringValue());

			// Defaults to All the same way as the paged query, so both see the same job type.
			JobTypeEnum jobType = params.getJobType();
			// Default is all.
			if (jobType == null) {
				jobType = JobTypeEnum.All;
			}

			try {
				if (params != null) {
					// Null start and limit fetch every row, and null columns and sort suffice
					// because only the size is used; e.g. 250 matching rows gives a total of 250.
					// The ids, user type, job type and period must stay identical to those of the
					// paged query, or the total will not match the pages. Both checked exception
					// types are rethrown wrapped in RuntimeException.
					list = reportDao.getList(params.getIds(),
							UserTypeEnum.Type, jobType, params.getFrom(),
							params.getTo(), null, null,JlmReportType.Report,null,null,null);
				}
			} catch (JlmException e) {
				throw new RuntimeException(e);
			} catch (AbstractBaseException e) {
				throw new RuntimeException(e);
			}
		}
		Long result = null;
		// list stays null when parameters is null, and then null is returned rather than zero.
		if (list != null) result = (long) list.size();

		return result;
	}

	/**
	 * One page of grid rows. start and limit go straight to the DAO with the column properties for
	 * the job type and the sort settings, and the DAO's list is returned as is.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters,
			final Integer start, final Integer limit) {
		List<Map<String, String>> list=null;

		final UsageHistoryParameters params = new UsageHistoryParameters(
				parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();
		String sortBy=params.getSortBy();
		String sortType=params.getSortType();

		// Default is all.
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// Absent sort settings fall back to sortBy "asc" and sortType "serial", which the DAO then
		// receives in that order as its last two arguments.
		if(sortBy==null){
			sortBy="asc";
		}
		if(sortType==null){
			sortType="serial";
		}

		try {
			list =  reportDao.getList(params.getIds(),
					UserTypeEnum.Type, jobType, params.getFrom(),
					params.getTo(), start, limit,JlmReportType.Report,getColumnPropertiesForDao(params,jobType), sortBy, sortType);

			return list;


		} catch (AbstractBaseException e) {
			// Any DAO failure is printed and rethrown unchecked, so the method returns either a
			// whole page or nothing.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method returns a map containing default properties for each job
	 * type.
	 *
	 * @param jobTypeEnum
	 *            : Type of the job.
	 * @return a map containing default properties for each job type.
	 */
	private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {
		// Builds an ordered map from column property id to localized header. The LinkedHashMap
		// keeps insertion order, so the defaults reach getLocalizedDescriptors in the order put
		// here.
		final Map<String, String> res = new LinkedHashMap<String, String>();
		switch (jobTypeEnum) {

		case All:
			// All: device identifiers, user type, then one total per job kind, matching
			// DEFAULT_PROPERTIES.
			res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.MacAddress"));
			res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SerialNumber"));
			res.put(UsageProperties.UserType.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.UserType"));
			res.put(UsageProperties.PrintColor.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.PrintColor"));
			res.put(UsageProperties.PrintMono.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.PrintMono"));
			res.put(UsageProperties.CopyColor.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.CopyColor"));
			res.put(UsageProperties.CopyMono.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.CopyMono"));
			res.put(UsageProperties.FaxIn.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.FaxIn"));
			res.put(UsageProperties.FaxOut.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.FaxOut"));
			res.put(UsageProperties.DigitalSend.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DigitalSend"));
			res.put(UsageProperties.Report.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Report"));
			break;

		// These four job types share the media-size and duplex column layout, matching
		// DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT and the chart.
		case Print:
		case Copy:
		case FaxIn:
		case Report:
			res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.MacAddress"));
			res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SerialNumber"));
			res.put(UsageProperties.UserType.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.UserType"));
			res.put(UsageProperties.SimplexColorSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"));
			res.put(UsageProperties.SimplexColorLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"));
			res.put(UsageProperties.SimplexMonoSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"));
			res.put(UsageProperties.SimplexMonoLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"));
			res.put(UsageProperties.DuplexColorSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"));
			res.put(UsageProperties.DuplexColorLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"));
			res.put(UsageProperties.DuplexMonoSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"));
			res.put(UsageProperties.DuplexMonoLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"));
			res.put(UsageProperties.DuplexBothSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"));
			res.put(UsageProperties.DuplexBothLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"));
			res.put(UsageProperties.TotalSmall.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.TotalSmall"));
			res.put(UsageProperties.TotalLarge.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.TotalLarge"));
			res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.GrandTotal"));
			break;

		case FaxOut:
			// FaxOut carries only the device identifiers, the user type and Amount.
			res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.MacAddress"));
			res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SerialNumber"));
			res.put(UsageProperties.UserType.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.UserType"));
			res.put(UsageProperties.Amount.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Amount"));
			break;

		case DigitalSend:
			res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.MacAddress"));
			res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.SerialNumber"));
			res.put(UsageProperties.UserType.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.UserType"));
			res.put(UsageProperties.Pc.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Pc"));
			res.put(UsageProperties.Email.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Email"));
			res.put(UsageProperties.Smb.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Smb"));
			res.put(UsageProperties.Ftp.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Ftp"));
			res.put(UsageProperties.Usb.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Usb"));
			// The WebDAV property is labelled by the resource key spelled WebDav, the same key
			// getChartData uses for its WebDAV entry.
			res.put(UsageProperties.WebDAV.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.WebDav"));
			res.put(UsageProperties.Digital.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Digital"));
			res.put(UsageProperties.Application.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Application"));
			res.put(UsageProperties.Others.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.Others"));
			res.put(UsageProperties.GrandTotal.getId(), propertyLocalizer
					.getResourceString("joblog.central.business.report.columns.GrandTotal"));
			break;

		// The four groups above cover every job type this class switches on elsewhere; anything
		// else returns the empty map.
		default:
			break;
		}

		return res;
	}

	/**
	 * This method handles generation of chart data for different types of jobs.
	 *
	 * @param parameters
	 *            : report parameters.
	 * @return A map containing required chart data.
	 */
	private Map<String, String> getChartData(final ReportParameterValues parameters
			) {
		// Builds one bar chart from the DAO rows of the Chart report kind. For each returned row,
		// one ChartEntry per count column is appended with its localized label. The entries then
		// go into a chart model serialized under the ChartModel key.
		final Map<String, String> map = new HashMap<String, String>();
		final List<ChartEntry> data = new ArrayList<ChartEntry>();
		List<Map<String, String>> list=null;
		final UsageHistoryParameters params = new UsageHistoryParameters(
				parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();

		// Default is all.
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}


		// Unlike the grid queries, this asks for JlmReportType.Chart with no paging, columns or
		// sort, so every chart row is used.
		try {
			list = reportDao.getList(params.getIds(),
					UserTypeEnum.Type, jobType, params.getFrom(),
					params.getTo(), null, null,JlmReportType.Chart,null,null,null);
		} catch (AbstractBaseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}



		// Values are parsed with Long.valueOf, so outside the three guarded totals each row must
		// hold integer text; a missing key or a decimal value throws NumberFormatException.
		switch (jobType) {
		case All:
            // All plots eight totals per row, one per job kind, leaving out the device and user
            // columns; its x-axis is labelled by job type rather than media type.
            for(Map<String, String> dataMap:list){
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintColor"),Long.valueOf(dataMap.get(UsageProperties.PrintColor.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.PrintMono"),Long.valueOf(dataMap.get(UsageProperties.PrintMono.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyColor"),Long.valueOf(dataMap.get(UsageProperties.CopyColor.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.CopyMono"),Long.valueOf(dataMap.get(UsageProperties.CopyMono.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxIn"),Long.valueOf(dataMap.get(UsageProperties.FaxIn.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.FaxOut"),Long.valueOf(dataMap.get(UsageProperties.FaxOut.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.DigitalSend"),Long.valueOf(dataMap.get(UsageProperties.DigitalSend.getId()))));
            	data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Report"),Long.valueOf(dataMap.get(UsageProperties.Report.getId()))));

            	}
			// Every branch builds the same kind of model: bar type, localized axis names, COLOR
			// for the "value" series and the collected entries, serialized with toContentString.
			map.put(EntryType.ChartModel.name(), chartModelFactory
					.newChartModel().addType(ChartType.Bar)
					.addAxisNames(new AxisNames(propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.jobtype"), propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.impressions")))
					.addColor("value", COLOR).addChartEntries(data)
					.toContentString());

			break;
		case Print:
		case Copy:
		case FaxIn:
		case Report:

			// Every row returned by the DAO contributes its own set of entries, in the same column
			// order. With two rows, each label appears twice in the chart data.
			for(Map<String, String> dataMap:list){
				// The ten simplex and duplex counts are parsed as integers with no null check.
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorSmall"),
						Long.valueOf(dataMap.get(UsageProperties.SimplexColorSmall.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexColorLarge"),
						Long.valueOf(dataMap.get(UsageProperties.SimplexColorLarge.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoSmall"),
						Long.valueOf(dataMap.get(UsageProperties.SimplexMonoSmall.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.SimplexMonoLarge"),
						Long.valueOf(dataMap.get(UsageProperties.SimplexMonoLarge.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorSmall"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexColorSmall.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexColorLarge"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexColorLarge.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoSmall"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexMonoSmall.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexMonoLarge"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexMonoLarge.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothSmall"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexBothSmall.getId()))));
				data.add(new ChartEntry(
						propertyLocalizer.getResourceString("joblog.central.business.report.columns.DuplexBothLarge"),
						Long.valueOf(dataMap.get(UsageProperties.DuplexBothLarge.getId()))));

				// TotalLarge may be fractional, so it is parsed as a Float and rounded to the
				// nearest whole number, e.g. "12.6" becomes 13 and "12.5" becomes 13; a missing
				// value is charted as 0.
				if (dataMap.get(UsageProperties.TotalLarge.getId())!=null) {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"),
							Long.valueOf(Math.round(Float.valueOf(dataMap.get(UsageProperties.TotalLarge.getId()))))));
				}
				else {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalLarge"),
							Long.valueOf(0)));
				}
				// TotalSmall and GrandTotal also fall back to 0 when absent but, unlike
				// TotalLarge, must be integer text when present. TotalLarge is added before
				// TotalSmall, the reverse of the grid column order.
				if (dataMap.get(UsageProperties.TotalSmall.getId())!=null) {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"),
							Long.valueOf(dataMap.get(UsageProperties.TotalSmall.getId()))));
				}
				else {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.TotalSmall"),
							Long.valueOf(0)));
				}
				if (dataMap.get(UsageProperties.GrandTotal.getId())!=null) {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),
							Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));
				}
				else {
					data.add(new ChartEntry(
							propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),
							Long.valueOf(0)));
				}
			}

			map.put(EntryType.ChartModel.name(), chartModelFactory
					.newChartModel().addType(ChartType.Bar)
					.addAxisNames(new AxisNames(propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.impressions")))
					.addColor("value", COLOR).addChartEntries(data)
					.toContentString());

			break;
		case FaxOut:
			// FaxOut charts one Amount bar per returned row, all under the same label.
			for(Map<String, String> dataMap:list){
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Amount"),Long.valueOf(dataMap.get(UsageProperties.Amount.getId()))));

				}
				// FaxOut reuses the media type axis name of the Print group.
				map.put(EntryType.ChartModel.name(), chartModelFactory
						.newChartModel().addType(ChartType.Bar)
						.addAxisNames(new AxisNames(propertyLocalizer
								.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
								.getResourceString("joblog.central.business.report.columns.impressions")))
						.addColor("value", COLOR).addChartEntries(data)
						.toContentString());
			break;
		case DigitalSend:
			// DigitalSend charts nine destination counts and the grand total for each row, all
			// parsed as integers with no null check.
			for(Map<String, String> dataMap:list){
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Pc"),Long.valueOf(dataMap.get(UsageProperties.Pc.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Email"),Long.valueOf(dataMap.get(UsageProperties.Email.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Smb"),Long.valueOf(dataMap.get(UsageProperties.Smb.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Ftp"),Long.valueOf(dataMap.get(UsageProperties.Ftp.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Usb"),Long.valueOf(dataMap.get(UsageProperties.Usb.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.WebDav"),Long.valueOf(dataMap.get(UsageProperties.WebDAV.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Digital"),Long.valueOf(dataMap.get(UsageProperties.Digital.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Application"),Long.valueOf(dataMap.get(UsageProperties.Application.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.Others"),Long.valueOf(dataMap.get(UsageProperties.Others.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("joblog.central.business.report.columns.GrandTotal"),Long.valueOf(dataMap.get(UsageProperties.GrandTotal.getId()))));


			}
			// As in the other branches, an empty DAO list still produces a chart model, only with
			// no entries.
			map.put(EntryType.ChartModel.name(), chartModelFactory
					.newChartModel().addType(ChartType.Bar)
					.addAxisNames(new AxisNames(propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.mediatype"), propertyLocalizer
							.getResourceString("joblog.central.business.report.columns.impressions")))
					.addColor("value", COLOR).addChartEntries(data)
					.toContentString());

			break;
		}

		return map;
	}

	/**
	 * Chooses the DAO column list by the same four job-type groups as getDefaultProperties and
	 * getChartData, then passes it through historyParameters.getProperties. A job type outside the
	 * listed cases returns null.
	 */
	private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters,
			JobTypeEnum jobType) {


		switch (jobType) {
		case All:
			return historyParameters.getProperties(DEFAULT_PROPERTIES);
		case Print:
		case Copy:
		case FaxIn:
		case Report:
			return historyParameters.getProperties(DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT);
		case FaxOut:
			return historyParameters.getProperties(DEFAULT_PROPERTIES_FAXOUT);
		case DigitalSend:
			return historyParameters.getProperties(DEFAULT_PROPERTIES_DIGITALSEND);
		}

		return null;
	}

	/**
	 * This method returns a list of defined parameter names.
	 *
	 * @return a list of defined parameter names.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {

		// Labels, in display order, for the Parameters entry: each descriptor pairs a resource
		// key, used as the field id, with its localized text.
		final List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();

		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.reportname",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.reportname")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.creationdate",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.creationdate")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.devices",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.jobtype",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.jobtype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.unitstype",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.unitstype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sortby",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.sortby")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.sorttype",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.sorttype")));
		descriptors.add(new FieldDescriptor("joblog.central.business.report.columns.period",
				propertyLocalizer.getResourceString("joblog.central.business.report.columns.period")));

		return descriptors;
	}

	@Override
	public ReportType getReportType() {
		// Returns the type given at construction.
		return reportType;
	}

}
