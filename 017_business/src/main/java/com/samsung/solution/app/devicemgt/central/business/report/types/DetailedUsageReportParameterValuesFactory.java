/*
 * Supplies the default parameter values for a PDF run of the detailed usage report. COLUMNS pairs
 * each column's property id with its heading, with device identity first and usage counters after.
 * newPdfValues puts that list into a new ReportParameterValuesCreator together with the format,
 * page size, job type and units type, then captures it.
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

public class DetailedUsageReportParameterValuesFactory {
	
	/**
	 * Public and static, so other code reads the same column list; the list keeps the order
	 * written here, and each StringWithId joins an id from IDeviceProperties or UsageProperties
	 * with the heading text beside it.
	 */
	public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
			new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"), 
			new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
			new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
			new StringWithId(IDeviceProperties.Location.getId(), "Location"),
			new StringWithId(UsageProperties.Total.getId(), "Total"),
			new StringWithId(UsageProperties.Color.getId(),  "Color"),
			new StringWithId(UsageProperties.Mono.getId(), "Mono"), 
			new StringWithId(UsageProperties.Simplex.getId(),  "Simplex"),
			new StringWithId(UsageProperties.Duplex.getId(), "Duplex"),
			new StringWithId(UsageProperties.A3.getId(), "A3"),
			new StringWithId(UsageProperties.A4.getId(), "A4"),
			new StringWithId(UsageProperties.Other.getId(), "Other")));
	
	public ReportParameterValues newPdfValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
		// Page size is built from two UniversalSizeValue measures, 597 then 842, nested in Size2D
		// and PaperSize; the same pair is used by the other PDF factories in this package.
		creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		// Job type defaults to reportJobTypeAll and units to reportUnitsTypeImpressions; each call
		// starts from a new creator, so nothing carries over between calls.
		creator.putSafe(UsageReportParameters.JOB_TYPE, UsageReportParameters.reportJobTypeAll);
		creator.putSafe(UsageReportParameters.UNITS_TYPE, UsageReportParameters.reportUnitsTypeImpressions);
		return creator.capture();
	}

}
