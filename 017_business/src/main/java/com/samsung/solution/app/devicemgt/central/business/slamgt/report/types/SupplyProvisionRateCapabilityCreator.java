/*
 * Assembles the parameter capability for a supply provision rate report. The constructor registers
 * the report columns capability and ALL_TIMES for the begin and end points in time in one creator,
 * and createCapability returns that creator's capture. Nothing outside the constructor writes to
 * the creator.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class SupplyProvisionRateCapabilityCreator {

    private final ReportParameterValuesCapabilityCreator creator;

    public SupplyProvisionRateCapabilityCreator() {
        creator = new ReportParameterValuesCapabilityCreator();
        // Each put is guarded by containsTag, so a tag that already has an entry keeps it and is
        // not overwritten.
        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                    CommonReportParameters.reportColumnsCapability);
        }
        if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME,
                    PointInTimeCapability.ALL_TIMES);
        }
        if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.END_POINT_IN_TIME,
                    PointInTimeCapability.ALL_TIMES);
        }
    }

    public ReportParameterValuesCapability createCapability() {
        return creator.capture();
    }

}
