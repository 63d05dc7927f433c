/*
 * Produces a default set of report parameter values for a PDF job-log report: format, paper size,
 * the fixed column list, all job types and impression units. Each call to newPdfValues fills a new
 * creator and captures it, so the results share no builder state.
 */
package com.samsung.solution.app.joblogmgt.central.business.report;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JacReportParameters;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;
import net.obsalio.types.UniversalSizeValue;

public class JlmReportParameterValuesFactory {

    /**
     * Each entry pairs a device or usage property id with a fixed English label, and the entries
     * keep the order given here.
     */
    public static final StringWithIdList COLUMNS = 
            new StringWithIdList(Arrays.asList(
                    new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
                    new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
                    new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
                    new StringWithId(IDeviceProperties.Location.getId(), "Location"),
                    new StringWithId(UsageProperties.Amount.getId(), "Amount")));

    public ReportParameterValues newPdfValues() {
        final ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
        // The width and height numbers are passed unchanged to UniversalSizeValue, and that type
        // defines their unit.
        creator.putSafe(ReportParameter.PAPER_SIZE,
                new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
        
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        // Job type and units take the predefined all-jobs and impressions values from
        // JacReportParameters.
        creator.putSafe(JacReportParameters.JOB_TYPE, JacReportParameters.reportJobTypeAll);
        creator.putSafe(JacReportParameters.UNITS_TYPE, JacReportParameters.reportUnitsTypeImpressions);

        return creator.capture();
    }
}
