/*
 * Builds the capability for device trouble reports from three entries: the severity level type and
 * trouble period type capabilities from TroubleReportParameters, and the common report column
 * capability. Unlike the other capability creators shown, it adds no paper size or point-in-time
 * entries.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;

public class DeviceTroubleCapabilityCreator {
    /**
     * Filled once by the constructor; createCapability only captures it.
     */
    private final ReportParameterValuesCapabilityCreator creator =
        new ReportParameterValuesCapabilityCreator();

    public DeviceTroubleCapabilityCreator() {
        // Entries are added only when their tag is missing, so any value already present is kept.
        if (!creator.containsTag(TroubleReportParameters.SEVERITY_LEVEL_TYPE)) {
            creator.putSafe(TroubleReportParameters.SEVERITY_LEVEL_TYPE,
                TroubleReportParameters.severityLevelTypeCapability);
        }
        if (!creator.containsTag(TroubleReportParameters.TROUBLE_PERIOD_TYPE)) {
            creator.putSafe(TroubleReportParameters.TROUBLE_PERIOD_TYPE,
                TroubleReportParameters.troublePeriodTypeCapability);
        }

        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                CommonReportParameters.reportColumnsCapability);
        }
    }

    /**
     * Captures what the constructor stored; calls made afterwards read the same creator.
     */
    public ReportParameterValuesCapability createCapability() {
        return creator.capture();
    }
}
