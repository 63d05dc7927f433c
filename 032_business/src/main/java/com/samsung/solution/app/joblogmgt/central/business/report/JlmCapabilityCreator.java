/*
 * Builds the report-parameter capabilities that describe which values the job-log reports accept.
 * Both public methods start from newCreator, which registers capabilities for paper size, report
 * columns, units type and job type. createHistoryCapability also allows all times for the begin
 * and end points. Each call uses a fresh creator, so the two results share no builder state.
 */
package com.samsung.solution.app.joblogmgt.central.business.report;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JacReportParameters;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class JlmCapabilityCreator {

    public ReportParameterValuesCapability createCapability() {
        return newCreator().capture();
    }

    public ReportParameterValuesCapability createHistoryCapability() {
        final ReportParameterValuesCapabilityCreator creator = newCreator();

        // Each time bound is added only when the creator does not already hold its tag, and then
        // accepts any point in time.
        if (!creator.containsTag(CommonReportParameters.BEGIN_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.BEGIN_POINT_IN_TIME,
                    PointInTimeCapability.ALL_TIMES);
        }

        if (!creator.containsTag(CommonReportParameters.END_POINT_IN_TIME)) {
            creator.putSafe(CommonReportParameters.END_POINT_IN_TIME,
                    PointInTimeCapability.ALL_TIMES);
        }

        return creator.capture();
    }

    private ReportParameterValuesCapabilityCreator newCreator() {
        // Each capability is put only if its tag is absent, so nothing already registered in the
        // creator is overwritten.
        final ReportParameterValuesCapabilityCreator creator =
                new ReportParameterValuesCapabilityCreator();

        if (!creator.containsTag(ReportParameter.PAPER_SIZE)) {
            creator.putSafe(ReportParameter.PAPER_SIZE,
                    CommonReportParameters.paperSizeCapability);
        }

        if (!creator.containsTag(CommonReportParameters.REPORT_COLUMNS)) {
            creator.putSafe(CommonReportParameters.REPORT_COLUMNS,
                    CommonReportParameters.reportColumnsCapability);
        }

        if (!creator.containsTag(JacReportParameters.UNITS_TYPE)) {
            creator.putSafe(JacReportParameters.UNITS_TYPE,
                    JacReportParameters.reportUnitsTypeCapability);
        }

        if (!creator.containsTag(JacReportParameters.JOB_TYPE)) {
            creator.putSafe(JacReportParameters.JOB_TYPE,
                    JacReportParameters.reportJobTypeCapability);
        }

        // The creator is returned uncaptured so that callers can add more entries before calling
        // capture.
        return creator;
    }
}
