/*
 * Builds the report parameter capability for device availability reports. The constructor fills
 * one capability creator with the common paper size and report column capabilities and with
 * ALL_TIMES for both the begin and end points in time. createCapability then captures that state,
 * so construct first and call createCapability afterwards.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class DeviceAvailabilityCapabilityCreator {
    /**
     * Filled by the constructor and read by createCapability; being final, every capture comes
     * from this one creator.
     */
    private final ReportParameterValuesCapabilityCreator creator =
        new ReportParameterValuesCapabilityCreator();

    public DeviceAvailabilityCapabilityCreator() {
        // Each tag is put only when it is absent, so an entry already in the creator is kept
        // rather than replaced.
        if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
            creator.putSafe(ReportParameter.PAPER_SIZE,
                CommonReportParameters.paperSizeCapability);
        }
        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                CommonReportParameters.reportColumnsCapability);
        }
        // Both ends of the period get the same ALL_TIMES capability.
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
     * Returns whatever the constructor stored; repeated calls capture the same creator.
     */
    public ReportParameterValuesCapability createCapability() {
        return creator.capture();
    }
}
