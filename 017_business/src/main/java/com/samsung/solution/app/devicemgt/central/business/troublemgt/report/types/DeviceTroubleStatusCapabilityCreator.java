/*
 * Builds the report parameter capability for device trouble status reports from the common paper
 * size and report column capabilities, with ALL_TIMES as both the begin and end point in time. The
 * constructor fills the creator and createCapability captures it.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DeviceTroubleStatusCapabilityCreator {
    /**
     * Single creator shared by the constructor, which fills it, and createCapability, which
     * captures it.
     */
    private final ReportParameterValuesCapabilityCreator creator =
        new ReportParameterValuesCapabilityCreator();

    public DeviceTroubleStatusCapabilityCreator() {
        // Each tag is put only when absent, so an existing entry is left unchanged.
        if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
            creator.putSafe(ReportParameter.PAPER_SIZE,
                CommonReportParameters.paperSizeCapability);
        }
        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                CommonReportParameters.reportColumnsCapability);
        }
        // Both the begin and the end point in time take ALL_TIMES.
        if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME,
                PointInTimeCapability.ALL_TIMES);
        }
        if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.END_POINT_IN_TIME,
                PointInTimeCapability.ALL_TIMES);
        }
    }

    /**
     * Returns a capture of the constructor's entries; each call captures the same creator.
     */
    public ReportParameterValuesCapability createCapability() {
        return creator.capture();
    }
}
