/*
 * Serves as the base for device history reports that are filtered by a time property supplied by a
 * subclass. It adds a period column to the parameter descriptors and always includes the model
 * name and time property among the listed properties. It builds the title and parameter entries of
 * the report content. When building listing criteria, it extends the parent's criteria with a
 * device-availability check and inclusive from/to bounds on the time property. Subclasses must
 * implement getTimeProperty, and every step here that touches time calls it.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters;
import net.obsalio.solutionplatform.reportimpl.DeviceParameters;
import net.obsalio.solutionplatform.reportimpl.utils.JoinUtils;
import net.obsalio.solutionplatform.reportimpl.utils.ParamsUtils;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyLocalizer;

public abstract class DeviceHistoryReportDataProvider extends DeviceReportDataProvider {

	protected static final Color CHART_COLOR = new Color(217,241,169);

	/**
	 * Passes false in the position where the other constructor passes hasChart, and supplies no
	 * device group manager.
	 */
	protected DeviceHistoryReportDataProvider(
			ReportType reportType,
			IListingManagerService listingManagerService,
			PropertyLocalizer propertyLocalizer,
			String titleL10nKey) {
		super(reportType, listingManagerService, propertyLocalizer, titleL10nKey, false);
	}

	protected DeviceHistoryReportDataProvider(
			ReportType reportType,
			IListingManagerService listingManagerService,
			PropertyLocalizer propertyLocalizer,
			String titleL10nKey,
			boolean hasChart,
			IDeviceGroupManager deviceGroupManager) {
		super(reportType, listingManagerService, propertyLocalizer, titleL10nKey, hasChart, deviceGroupManager);
	}

	@Override
	protected List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
		// Appends the period descriptor after the parent's descriptors, so the parent must return
		// a list that can be changed.
		List<ReportContentEntry.FieldDescriptor> descriptors = super.getParamsDescriptors();
		descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.period", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.period")));
		return descriptors;
	}

	@Override
	protected Collection<IProperty<?>> getActualProperties(DeviceParameters params) {
		// The model name and the subclass's time property are passed as mandatory, so the
		// parameter-driven, default and mandatory property sets are combined into the columns
		// actually listed.
		Collection<IProperty<?>> mandatoryProps = Arrays.<IProperty<?>>asList(
				IDeviceProperties.ModelName,
				getTimeProperty());

		return JoinUtils.getJoinProperties(params.getColumnIds(), getDefaultProperties(), mandatoryProps);
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry,
			ReportParameterValues parameters) {

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// Only title and parameter entries get data here; any other entry type yields an empty
		// list.
		if (reportContentEntry.isTitle()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(titleL10nKey));
			result.add(map);
		} else if (reportContentEntry.isParameters()) {
			// The custom parameter string is parsed as history parameters, so the period fields
			// are available to the parameter entry builder.
			DeviceHistoryParameters params = new DeviceHistoryParameters(((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
			// The six column keys are paired with two date formats: one with minutes, which
			// follows the creation-date key, and one date-only, which follows the period key.
			Map<String, String> map = ParamsUtils.newParamsEntry(params, listingManagerService,
					new String[]{
							"devicemgt.central.business.report.columns.report.name",
							"devicemgt.central.business.report.columns.creation.date",
							"devicemgt.central.business.report.columns.group",
							"devicemgt.central.business.report.columns.devices",
							"devicemgt.central.business.report.columns.managed.domains",
							"devicemgt.central.business.report.columns.period"
					},
					new Format[]{
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyy"))
					});

			if(params.getSort() != null){
				// A missing ascending flag is treated as false when choosing the sort-order text.
				map.put("devicemgt.central.business.report.columns.sort.order", propertyLocalizer.getResourceString(StringIds.getSortOrder(params.isAsc() != null ? params.isAsc().booleanValue() : false)));
				map.put("devicemgt.central.business.report.columns.sort.by", getCustomisedOrLocalizedColumnName(params.getSort()));
			}
			else{
				// Without a sort column, no sort-order entry is added, and sort-by shows the
				// localized no-sort text.
				map.put("devicemgt.central.business.report.columns.sort.by", propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.no.sort"));
			}

			result.add(map);
		}

		return result;
	}

	protected abstract IProperty<?> getTimeProperty();

	/**
	 * Parses the history parameters from the same custom string the parent receives, so the
	 * parent's criteria and the period bounds come from one input.
	 */
	@Override
	protected List<Object> createCriteries(IListingService<IResource> service, String customParametersString) throws Exception {
		DeviceHistoryParameters params = new DeviceHistoryParameters(customParametersString);
		IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

		// The parent's criteria list is extended in place, so the restrictions added here are
		// combined with the parent's.
		List<Object> criteries = super.createCriteries(service, customParametersString);

		//Device must be available
		criteries.add(restrictionFactory.eq(IDeviceManager.deviceAvailabilityProperty.getId(),
				IDeviceManager.Availability.AVAILABLE));

		//Add period criterion
		Calendar from = params.getFrom();
		// "Greater than or equal" is written as or(gt, eq), which makes the from bound inclusive;
		// a null from leaves the start of the period open.
		if (from != null) {
			criteries.add(restrictionFactory.or(
					restrictionFactory.gt(getTimeProperty().getId(), from),
					restrictionFactory.eq(getTimeProperty().getId(), from)));
		}

		Calendar to = params.getTo();
		// The to bound is inclusive in the same way, so a record whose time equals "to" is kept; a
		// null to leaves the end open.
		if (to != null){
			criteries.add(restrictionFactory.or(
					restrictionFactory.lt(getTimeProperty().getId(), to),
					restrictionFactory.eq(getTimeProperty().getId(), to)));  
		}
		return criteries;
	}


}
