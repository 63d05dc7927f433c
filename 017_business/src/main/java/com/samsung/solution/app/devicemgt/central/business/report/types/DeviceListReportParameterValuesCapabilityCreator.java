/*
 * Describes the accepted parameter values of the device list report: the constructor fills one
 * ReportParameterValuesCapabilityCreator with paper size and report columns capabilities, and
 * createCapability captures it. No point-in-time capabilities are added, so this creator offers no
 * time range.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;

public class DeviceListReportParameterValuesCapabilityCreator {
	/**
	 * Shared by all createCapability calls on this instance.
	 */
	private final ReportParameterValuesCapabilityCreator creator;
	
	public DeviceListReportParameterValuesCapabilityCreator() {
		super();
		this.creator = new ReportParameterValuesCapabilityCreator();
		
		if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
			creator.putSafe(ReportParameter.PAPER_SIZE, CommonReportParameters.paperSizeCapability);
		}
		if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);	
		}
	}
	
	public ReportParameterValuesCapability createCapability() {
		return creator.capture();
	}
}
