package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

/**
 * Creates the report parameters capability for Supply Lifecycle report.
 */
public class SupplyLifecycleCapabilityCreator {

	private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();
	
	/**
	 * Creates a creator based on the supply lifecycle report parameters capability.
	 */
	public SupplyLifecycleCapabilityCreator() {
		// Guards only matter if the creator already held a tag; on a new creator every put below
		// runs once.
		if(!creator.containsTag(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE, MarkerSuppliesReportParameters.reportMarkerSuppliesTypeCapability);
		}
		if(!creator.containsTag(MarkerSuppliesReportParameters.STATUS_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.STATUS_TYPE, MarkerSuppliesReportParameters.reportStatusTypeCapability);
		}
		if(!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
		}
		// Both ends of the time range accept any point in time, so the client can pick an open or
		// closed range.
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
		// Captures the creator state built in the constructor; nothing else writes to the creator
		// after that.
		return creator.capture();
	}
}
