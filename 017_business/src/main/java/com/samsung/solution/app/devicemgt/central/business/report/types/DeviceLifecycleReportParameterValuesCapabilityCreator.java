/*
 * Describes which parameter values the device lifecycle report accepts. The constructor fills one
 * ReportParameterValuesCapabilityCreator with a report columns capability and with begin and end
 * points in time open to ALL_TIMES. createCapability captures that same creator on every call, and
 * no paper size capability is added.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DeviceLifecycleReportParameterValuesCapabilityCreator {
	/**
	 * Built once in the constructor and reused by every createCapability call on this instance.
	 */
	private final ReportParameterValuesCapabilityCreator creator;
	
	public DeviceLifecycleReportParameterValuesCapabilityCreator() {
		super();
		this.creator = new ReportParameterValuesCapabilityCreator();
		
		if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);	
		}
		if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
		if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
	}
	
	public ReportParameterValuesCapability createCapability() {
		return creator.capture();
	}
}
