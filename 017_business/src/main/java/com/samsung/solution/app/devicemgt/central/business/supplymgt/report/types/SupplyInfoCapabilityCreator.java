package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;

/**
 * Creates the report parameters capability for Supply Info report.
 */
public class SupplyInfoCapabilityCreator {

	private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();
	
	/**
	 * Creates a creator based on the supply info report parameters capability.
	 */
	public SupplyInfoCapabilityCreator() {
		// The creator is new, so each check only passes on the first put; the guards keep a tag
		// from being put twice.
		if(!creator.containsTag(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE, MarkerSuppliesReportParameters.reportMarkerSuppliesTypeCapability);
		}
		if(!creator.containsTag(MarkerSuppliesReportParameters.STATUS_TYPE)) {
			creator.putSafe(MarkerSuppliesReportParameters.STATUS_TYPE, MarkerSuppliesReportParameters.reportStatusTypeCapability);
		}
		// The columns capability is the common one, not restricted to the columns this report
		// lists by default.
		if(!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
		}
	}
	
	/**
	 * Creates the capability from the report parameters capability creator.
	 * @return Generated parameters capability for building the parameters GUI in client side.
	 */
	public ReportParameterValuesCapability createCapability() {
		// Each call captures the same creator state, so repeated calls yield equal capabilities.
		return creator.capture();
	}
}
