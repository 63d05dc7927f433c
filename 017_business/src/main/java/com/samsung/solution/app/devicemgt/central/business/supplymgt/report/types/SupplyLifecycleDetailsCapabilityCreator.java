package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

/**
 * Creates the report parameters capability for Supply Lifecycle Details report.
 */
public class SupplyLifecycleDetailsCapabilityCreator {

	private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();
	
	/**
	 * Creates a creator based on the supply lifecycle details report parameters capability.
	 */
	public SupplyLifecycleDetailsCapabilityCreator() {
		// Uses the event type filter where the lifecycle capability uses status type; the other
		// tags match.
		if(!creator.containsTag(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE, MarkerSuppliesReportParameters.reportMarkerSuppliesTypeCapability);
		}
		if(!creator.containsTag(MarkerSuppliesReportParameters.EVENT_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.EVENT_TYPE, MarkerSuppliesReportParameters.reportEventTypeCapability);
		}
		if(!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
		}
		// Begin and end both allow all times, so neither bound of the date range is restricted.
		if(!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
		if(!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
	}
	
	/**
	 * Creates the capability from the report parameters capability creator.
	 * @return Generated parameters capability for building the parameters GUI in client side.
	 */
	public ReportParameterValuesCapability createCapability() {
		// Returns the capability built once in the constructor; repeated calls capture the same
		// tags.
		return creator.capture();
	}
}
