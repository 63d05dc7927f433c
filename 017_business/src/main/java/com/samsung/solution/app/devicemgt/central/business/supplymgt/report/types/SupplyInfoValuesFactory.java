/*
 * Builds the default parameter values for the supply info report. A nine-column list is built once
 * when the class loads. Each newValues call fills a new creator with that list and the "all"
 * choice for both the marker-supplies-type tag and the status-type tag, then captures the result.
 * These are the same two tags, besides the columns, that SupplyInfoCapabilityCreator declares.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

/**
 * Creates the report parameters for Supply Info report.
 */
public class SupplyInfoValuesFactory {
	
	public static final StringWithIdList COLUMNS;
	
	static {
		// Four device properties come first (model, serial, host, location), then five supply
		// properties. Each entry pairs a property id with its label, and the list order is the
		// column order.
		StringWithIdList tmpColumns = new StringWithIdList(Arrays.asList(
				new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
				new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
				new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
				new StringWithId(IDeviceProperties.Location.getId(), "Location"),
				new StringWithId(MarkerSuppliesProperties.Info.getId(), "Info"),
				new StringWithId(MarkerSuppliesProperties.Description.getId(), "Description"),
				new StringWithId(MarkerSuppliesProperties.MaximumCapacity.getId(), "Maximum Capacity"),
				new StringWithId(MarkerSuppliesProperties.CurrentLevel.getId(), "Current Level"),
				new StringWithId(MarkerSuppliesProperties.SupplyUnit.getId(), "Supply Unit")));
		// The static final field is assigned exactly once, here, after the list is fully built.
		COLUMNS = tmpColumns;
	}
	
	/**
	 * @return Fresh Parameter Values for Supply Info
	 */
	public ReportParameterValues newValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		// Defaults the filters to every marker supplies type and every status, so a fresh report
		// starts unfiltered on these two tags.
		creator.putSafe(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE, MarkerSuppliesReportParameters.reportMarkerSuppliesTypeAll);
		creator.putSafe(MarkerSuppliesReportParameters.STATUS_TYPE, MarkerSuppliesReportParameters.reportStatusTypeAll);
		return creator.capture();
	}
}
