/*
 * Supplies a fixed set of parameter values for rendering the total usage report as a PDF: the
 * format, one set paper size and the columns listed in COLUMNS. Each call to newPdfValues fills a
 * new creator and returns what it captures, while COLUMNS is a single static list shared by every
 * call.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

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

public class TotalUsageReportParameterValuesFactory {

    /**
     * Five report columns, each pairing a device property id with its heading: model name, serial
     * number, host name, location and page count, given in that order to the report columns
     * parameter.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList(
            Arrays.asList(new StringWithId[] { new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
                    new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
                    new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
                    new StringWithId(IDeviceProperties.Location.getId(), "Location"),
                    new StringWithId(IDeviceProperties.PagesPrinted.getId(), "Page Count") }));

    public ReportParameterValues newPdfValues() {

        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();

        // findOrCreate looks up the media type by the name "PDF" and creates it when no such type
        // exists yet.
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));

        // The paper size is fixed here rather than chosen from the paper size capability offered
        // by the capability creator.
        creator.putSafe(ReportParameter.PAPER_SIZE,
                new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));

        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);

        return creator.capture();
    }
}
