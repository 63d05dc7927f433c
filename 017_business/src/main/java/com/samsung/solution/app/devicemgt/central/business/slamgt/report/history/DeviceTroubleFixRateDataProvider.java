/*
 * Feeds the trouble fix rate report: a title, a parameter block and a grid of per-trouble-code
 * aggregates (description, number of troubles, average time) read from a history repository. Each
 * call parses DeviceHistoryParameters from the custom report parameter, as the other history
 * providers do. For the grid, the saved paging window is merged with the caller's page, the
 * repository is queried, and each aggregate map becomes a row of strings through putValue. In that
 * step the description is looked up through the trouble manager and the average time is formatted
 * from milliseconds.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.history;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.SlaProperties;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao.IDeviceTroubleFixRateHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.business.troublemgt.report.FormatHelper;

import java.text.Format;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class DeviceTroubleFixRateDataProvider implements IReportDataProvider {

	private static final String TITLE = "devicemgt.central.business.slamgt.report.history.trouble.rate.title";
	/**
	 * Fixed grid columns filled by the static block below; every row gets exactly these three
	 * keys, whatever column ids were chosen.
	 */
	private static final List<IProperty<?>> SUPPORTED_PROPERTIES = new ArrayList<IProperty<?>>();

	private final ReportType reportType;
	private final IDeviceTroubleFixRateHistoryRepository repository;
	/**
	 * Used here only by ParamsUtils to fill the parameter block.
	 */
	private final IListingManagerService manager;
	private final ITroubleManager troubleManager;
	private final PropertyLocalizer propertyLocalizer;

	static {
		SUPPORTED_PROPERTIES.add(new PropertyImpl(SlaProperties.Description.getId()));
		SUPPORTED_PROPERTIES.add(new PropertyImpl(SlaProperties.NumberOfTroubles.getId()));
		SUPPORTED_PROPERTIES.add(new PropertyImpl(SlaProperties.AverageTime.getId()));
	}

	public DeviceTroubleFixRateDataProvider(ReportType reportType, IDeviceTroubleFixRateHistoryRepository repository,
			IListingManagerService manager, ITroubleManager troubleManager, PropertyLocalizer propertyLocalizer) {
		this.reportType = reportType;
		this.repository = repository;
		this.manager = manager;
		this.troubleManager = troubleManager;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).
				getLocalizedDescriptors(params.getColumnIds(), getProperties())
				, true, Integer.valueOf(10000)));
		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// Title and Parameters each give one map; other entries, the grid included, give an empty
		// list here.
		if (element.isTitle()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
			result.add(map);
		} else if (element.getId().equals(ReportContentEntry.EntryType.Parameters.name())) {
			DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
					.get(CustomReportParameter.getInstance()).getStringValue());
			Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
					("devicemgt.central.business.report.columns.report.name," +
							"devicemgt.central.business.report.columns.creation.date," +
							"devicemgt.central.business.report.columns.group," +
							"devicemgt.central.business.report.columns.devices," +
							"devicemgt.central.business.report.columns.period").split(","), new Format[] {
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))});
			result.add(map);
		}
		return result;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
		// Non-grid entries count as one row, matching the single map returned for them.
		if (!element.isGrid()) {
			return Long.valueOf(1L);
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		// Unlike the listing-based provider, a null group id is not short-circuited but passed to
		// the repository as it is.
		return repository.getTotal(params.getDeviceGroupId(), params.getDeviceIds(), params.getFrom(), params.getTo());
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
			Integer inStart, Integer inLimit) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (!element.isGrid()) {
			return result;
		}
		DeviceHistoryParameters params = new DeviceHistoryParameters(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		// the description column is sorted by its trouble code
		if (SlaProperties.Description.getId().equals(params.getSort())) {
			params.setSort(SlaProperties.TroubleCode.getId());
		}
		Integer start;
		Integer limit;
		// Same window arithmetic as the supply provider. Example: saved start 0 and limit 25 with
		// page start 20 and limit 10 query start 20 with limit 5; a page start of 25 or more
		// returns nothing.
		if (params.getStart() != null && params.getLimit() != null){
			if (params.getLimit() <= inStart) {
				return result;
			} else {
				start = Integer.valueOf(params.getStart() + inStart);
				limit = Integer.valueOf(Math.min(params.getLimit().intValue() - inStart.intValue(), inLimit.intValue()));
			}
		} else {
			start = inStart;
			limit = inLimit;
		}
		// The repository returns one map per aggregate, keyed by property ids; sorting uses the
		// rewritten sort key and its direction.
		List<Map<String, Object>> aggregates = repository.getList(params.getDeviceGroupId(), params.getDeviceIds(),
				params.getFrom(), params.getTo(), params.getSortWithMode(), params.isAsc(), start, limit);
		if (aggregates.isEmpty()) {
			return result;
		}
		// The duration pattern is read once and reused for the average time of every row on the
		// page.
		String format = propertyLocalizer.getResourceString("devicemgt.central.business.report.format.ms.to.date");
		for (Iterator<Map<String, Object>> iter = aggregates.iterator(); iter.hasNext(); ) {
			Map<String, Object> aggregate = iter.next();
			Map<String, String> map = new HashMap<String, String>();
			for (Iterator<IProperty<?>> iter2 = SUPPORTED_PROPERTIES.iterator(); iter2.hasNext(); ) {
				IProperty<?> entry = iter2.next();
				putValue(map, aggregate, entry, format);
			}
			result.add(map);
		}
		return result;
	}

	/**
	 * The description cell is read from the aggregate's TroubleCode value, not a description
	 * value. A missing value becomes an empty string.
	 */
	private void putValue(Map<String, String> result, Map<String, Object> aggregate, IProperty<?> entry, String format) {
		Object value = !entry.getId().equals(SlaProperties.Description.getId()) ?
				aggregate.get(entry.getId()) : aggregate.get(SlaProperties.TroubleCode.getId());
		if (value == null) {
			result.put(entry.getId(), "");
			return;
		}
		if (entry.getId().equals(SlaProperties.AverageTime.getId())) {
			// The average is expected as a Double of milliseconds; 1500.6 rounds to 1501 before
			// formatting.
			result.put(entry.getId(), FormatHelper.millisToDateString(Math.round(((Double)value).doubleValue()), format));
			return;
		}
		if (entry.getId().equals(SlaProperties.Description.getId())) {
			// MessageFormat formats the numeric code with the locale's grouping, so code 1234
			// shows as "1,234" in an English locale, after the looked-up description.
			result.put(SlaProperties.Description.getId(), MessageFormat.format("{0} [{1}]",
					troubleManager.getTroubleDescription((Integer) value), value));
			return;
		}
		result.put(entry.getId(), String.valueOf(value));
	}

	/**
	 * Labels for the three grid columns, handed to DescriptorLocalizer.
	 */
	private Map<String, String> getProperties() {
		Map<String, String> res = new HashMap<String, String>();
		res.put(SlaProperties.Description.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.description"));
		res.put(SlaProperties.NumberOfTroubles.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.number.of.troubles"));
		res.put(SlaProperties.AverageTime.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.average.time"));
		return res;
	}

	/**
	 * The same five keys, in the same order, as the label list given to ParamsUtils above.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
		List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.report.name", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.creation.date", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.group", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.devices", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

}
