/*
 * Builds the parameter capabilities for the total usage report. Both public methods start from a
 * new creator that newCreator seeds with the paper size and report column capabilities. The
 * history variant also allows every point in time for the begin and end bounds. Each method then
 * returns the creator's captured result. No state is shared between calls, so each call works on
 * its own creator.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class TotalUsageReportParameterValuesCapabilityCreator {

    public ReportParameterValuesCapability createCapability() {

        ReportParameterValuesCapabilityCreator creator = newCreator();
        return creator.capture();
    }

    public ReportParameterValuesCapability createHistoryCapability() {

        ReportParameterValuesCapabilityCreator creator = newCreator();

        // The containsTag guards leave any entry the creator already holds unchanged, and only an
        // absent time bound gets the all-times capability.
        if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
        }

        if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
        }

        return creator.capture();
    }

    /**
     * Common starting point for both capability methods: each tag is put only when the new creator
     * does not already hold it, then the open creator is returned so callers can add more before
     * capturing.
     */
    private ReportParameterValuesCapabilityCreator newCreator() {

        ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();

        if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
            creator.putSafe(ReportParameter.PAPER_SIZE, CommonReportParameters.paperSizeCapability);
        }

        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
        }

        return creator;
    }
}
