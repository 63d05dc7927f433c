/*
 * Assembles the parameter capability for an operation rate report. The constructor fills one
 * capability creator with the report columns capability and with ALL_TIMES for both the begin and
 * end point in time, and createCapability returns what that creator captures. The creator is
 * private and written only in the constructor, so callers cannot add entries to it.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class OperationRateCapabilityCreator {

    private final ReportParameterValuesCapabilityCreator creator;

    public OperationRateCapabilityCreator() {
        creator = new ReportParameterValuesCapabilityCreator();
        // Each entry is put only when its tag is absent, so an entry already held for that tag is
        // left unchanged.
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
