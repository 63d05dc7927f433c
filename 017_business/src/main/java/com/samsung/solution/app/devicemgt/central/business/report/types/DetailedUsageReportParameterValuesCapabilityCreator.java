/*
 * Builds the capability descriptions that list which parameter values the detailed usage report
 * accepts, in a plain form and a history form. Both public methods start from newCreator, which
 * fills a fresh ReportParameterValuesCapabilityCreator with paper size, report columns, units type
 * and job type capabilities. The history form then adds begin and end points in time before
 * capture produces the result. Each call builds its own creator, so the methods share no state and
 * can be called in any order.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DetailedUsageReportParameterValuesCapabilityCreator {
	
	public ReportParameterValuesCapability createCapability() {
		ReportParameterValuesCapabilityCreator creator = newCreator();
		return creator.capture();
	}
	
	/**
	 * Same as createCapability, except both time bounds accept PointInTimeCapability.ALL_TIMES;
	 * the guards keep any bound that newCreator already set.
	 */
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
		if (!creator.containsTag(UsageReportParameters.JOB_TYPE)) {
			creator.putSafe(UsageReportParameters.JOB_TYPE, UsageReportParameters.reportJobTypeCapability);
		}
		return creator;
	}

}
