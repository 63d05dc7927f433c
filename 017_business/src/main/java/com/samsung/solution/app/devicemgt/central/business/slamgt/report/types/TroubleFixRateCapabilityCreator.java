/*
 * Assembles the parameter capability for a trouble fix rate report. The constructor registers the
 * report columns capability and ALL_TIMES for the begin and end points in time, and
 * createCapability captures the result.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class TroubleFixRateCapabilityCreator {

    private final ReportParameterValuesCapabilityCreator creator;

    public TroubleFixRateCapabilityCreator() {
        creator = new ReportParameterValuesCapabilityCreator();
        // Each of the three puts runs only when containsTag reports the tag as missing, so an
        // entry already held for that tag is not replaced.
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
