/*
 * Supplies default values for a PDF trouble status report with seven columns: four device
 * properties followed by the Critical, Warning and Information trouble properties. newPdfValues
 * fills a new creator with PDF format, paper size and the shared COLUMNS list, then captures it.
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

public class DeviceTroubleStatusValuesFactory {
    /**
     * Column order follows list order; each entry pairs a property id with its heading string, for
     * example the Critical id with "Critical".
     */
    public static final StringWithIdList COLUMNS =
        new StringWithIdList(Arrays.asList(
            new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
            new StringWithId(IDeviceProperties.Location.getId(), "Location"),
            new StringWithId(TroubleProperties.Critical.getId(), "Critical"),
            new StringWithId(TroubleProperties.Warning.getId(), "Warning"),
            new StringWithId(TroubleProperties.Information.getId(), "Information")));

    /**
     * A new creator per call keeps captured results from separate calls apart.
     */
    public ReportParameterValues newPdfValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
        // Paper size is fixed at 597 by 842 universal size units, not chosen from the allowed
        // capability.
        creator.putSafe(ReportParameter.PAPER_SIZE,
            new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
        // Puts the shared COLUMNS constant itself.
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
