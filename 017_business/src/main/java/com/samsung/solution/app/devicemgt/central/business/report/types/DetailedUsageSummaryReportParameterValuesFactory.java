/*
 * Supplies the default values for a PDF run of the detailed usage summary report. COLUMNS lists
 * four device identity columns followed by one column per job kind: print, copy, fax in, fax out,
 * report and scan. newPdfValues stores that list with the format, page size and units type in a
 * fresh ReportParameterValuesCreator before capturing it.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;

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

public class DetailedUsageSummaryReportParameterValuesFactory {
	
	/**
	 * Each StringWithId pairs a property id with its heading text, and the ten entries keep the
	 * order written here.
	 */
	public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
			new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
			new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
			new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
			new StringWithId(IDeviceProperties.Location.getId(), "Location"),
			new StringWithId(UsageProperties.Print.getId(),  "Print"),
			new StringWithId(UsageProperties.Copy.getId(), "Copy"), 
			new StringWithId(UsageProperties.FaxIn.getId(),  "Fax-In"),
			new StringWithId(UsageProperties.FaxOut.getId(), "Fax-Out"),
			new StringWithId(UsageProperties.Report.getId(),  "Report"), 
			new StringWithId(UsageProperties.Scan.getId(), "Scan")));
	
	public ReportParameterValues newPdfValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
		creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		// No job type is put here, which matches the summary capability creator, since it offers
		// no job type either; units default to reportUnitsTypeImpressions.
		creator.putSafe(UsageReportParameters.UNITS_TYPE, UsageReportParameters.reportUnitsTypeImpressions);
		return creator.capture();
	}

}
