/*
 * Builds the report parameter capability for device recovery reports from the common paper size
 * and report column capabilities and an ALL_TIMES begin and end point in time. The constructor
 * fills the creator and createCapability captures it, so construction must come first.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DeviceRecoveryCapabilityCreator {
    /**
     * Shared by the constructor, which fills it, and createCapability, which captures it.
     */
    private final ReportParameterValuesCapabilityCreator creator =
        new ReportParameterValuesCapabilityCreator();

    public DeviceRecoveryCapabilityCreator() {
        // A tag is put only if the creator does not yet contain it, so any value already present
        // survives.
        if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
            creator.putSafe(ReportParameter.PAPER_SIZE,
                CommonReportParameters.paperSizeCapability);
        }
        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                CommonReportParameters.reportColumnsCapability);
        }
        // Begin and end points in time both use ALL_TIMES.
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
     * Captures the creator as the constructor left it; the result is the same on each call.
     */
    public ReportParameterValuesCapability createCapability() {
        return creator.capture();
    }
}
