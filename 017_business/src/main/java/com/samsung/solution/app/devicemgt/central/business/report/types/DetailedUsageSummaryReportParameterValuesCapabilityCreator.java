/*
 * Builds capability descriptions for the detailed usage summary report, in both a plain and a
 * history form. newCreator fills a fresh ReportParameterValuesCapabilityCreator with paper size,
 * report columns and units type capabilities; unlike the detailed usage creator, it adds no job
 * type. createHistoryCapability adds begin and end point-in-time capabilities set to ALL_TIMES
 * before capture, while createCapability captures straight away.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DetailedUsageSummaryReportParameterValuesCapabilityCreator {
	
	public ReportParameterValuesCapability createCapability() {
		ReportParameterValuesCapabilityCreator creator = newCreator();
		return creator.capture();
	}
	
	public ReportParameterValuesCapability createHistoryCapability() {
		ReportParameterValuesCapabilityCreator creator = newCreator();
		
		if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
		if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
			creator.putSafe(CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
		}
		return creator.capture();
	}
		
	/**
	 * Each call returns a new, uncaptured creator, so callers can still add tags before capture;
	 * the guards leave any tag that is already present untouched.
	 */
	private ReportParameterValuesCapabilityCreator newCreator() {
		ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();
		
		if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
			creator.putSafe(ReportParameter.PAPER_SIZE, CommonReportParameters.paperSizeCapability);
		}
		if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
			creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);	
		}
		if (!creator.containsTag(UsageReportParameters.UNITS_TYPE)) {
			creator.putSafe(UsageReportParameters.UNITS_TYPE, UsageReportParameters.reportUnitsTypeCapability);
		}
		return creator;
	}

}
