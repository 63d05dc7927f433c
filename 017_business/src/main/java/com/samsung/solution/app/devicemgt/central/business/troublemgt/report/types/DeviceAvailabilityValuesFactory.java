/*
 * Supplies default values for a PDF report with seven columns: four device properties followed by
 * trouble count, average time and maximum time. COLUMNS is a shared constant. newPdfValues fills a
 * new values creator with format, paper size and columns, then captures it.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;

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

public class DeviceAvailabilityValuesFactory {
    /**
     * Entries stay in list order, and each pairs a property id with a heading string, for example
     * the ModelName id with "Model Name"; reordering the list reorders the column values passed
     * on.
     */
    public static final StringWithIdList COLUMNS =
        new StringWithIdList(Arrays.asList(
            new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
            new StringWithId(IDeviceProperties.Location.getId(), "Location"),
            new StringWithId(TroubleProperties.Count.getId(), "Count"),
            new StringWithId(TroubleProperties.AverageTime.getId(), "Average Time"),
            new StringWithId(TroubleProperties.MaximumTime.getId(), "Maximum Time")));

    /**
     * Each call uses its own creator, so values returned by separate calls share no creator.
     */
    public ReportParameterValues newPdfValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
        // Paper size is fixed at 597 by 842 universal size units, whatever paper sizes the
        // matching capability allows.
        creator.putSafe(ReportParameter.PAPER_SIZE,
            new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
        // Passes the shared COLUMNS constant itself rather than building a new list.
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
