/*
 * Supplies default values for a PDF recovery-time report whose first column is the trouble
 * severity level, followed by count, average time and maximum time. Each newPdfValues call fills a
 * new creator with PDF format, paper size and COLUMNS, then captures it.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;

import java.util.Arrays;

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

public class DeviceRecoveryTimeBySeverityValuesFactory {
    /**
     * Four columns; swapping the first entry for alert name would give the same list as the
     * by-alert factory, since the three statistics match.
     */
    public static final StringWithIdList COLUMNS =
        new StringWithIdList(Arrays.asList(
            new StringWithId(TroubleProperties.TroubleSeverityLevel.getId(), "Severity Level"),
            new StringWithId(TroubleProperties.Count.getId(), "Count"),
            new StringWithId(TroubleProperties.AverageTime.getId(), "Average Time"),
            new StringWithId(TroubleProperties.MaximumTime.getId(), "Maximum Time")));

    /**
     * Each call builds its values from a new creator.
     */
    public ReportParameterValues newPdfValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
        // Paper size is the fixed 597 by 842 universal size units also used by the other PDF
        // factories here.
        creator.putSafe(ReportParameter.PAPER_SIZE,
            new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
        // Columns come from the shared COLUMNS constant.
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
