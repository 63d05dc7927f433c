/*
 * Supplies the default values for a PDF run of the peak usage report. COLUMNS lists four device
 * identity columns followed by twenty-four hourly columns. newPdfValues puts that list, the PDF
 * format and the page size into a fresh ReportParameterValuesCreator before capturing it. Neither
 * job type nor units type is set here.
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

public class PeakUsageReportParameterValuesFactory {
	/**
	 * Twenty-eight entries in all: the 4 identity columns plus Hour0 through Hour23.
	 */
	public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
			new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"), 
			new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
			new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
			new StringWithId(IDeviceProperties.Location.getId(), "Location"),
			new StringWithId(UsageProperties.Hour0.getId(),  "0 - 1"),
			new StringWithId(UsageProperties.Hour1.getId(), "1 - 2"), 
			new StringWithId(UsageProperties.Hour2.getId(),  "2 - 3"),
			new StringWithId(UsageProperties.Hour3.getId(), "3 - 4"),
			new StringWithId(UsageProperties.Hour4.getId(),  "4 - 5"), 
			new StringWithId(UsageProperties.Hour5.getId(), "5 - 6"),
			new StringWithId(UsageProperties.Hour6.getId(),  "6 - 7"),
			new StringWithId(UsageProperties.Hour7.getId(), "7 - 8"),
			new StringWithId(UsageProperties.Hour8.getId(),  "8 - 9"), 
			new StringWithId(UsageProperties.Hour9.getId(), "9 - 10"),
			new StringWithId(UsageProperties.Hour10.getId(),  "10 - 11"),
			new StringWithId(UsageProperties.Hour11.getId(), "11 - 12"),
			new StringWithId(UsageProperties.Hour12.getId(),  "12 - 13"), 
			new StringWithId(UsageProperties.Hour13.getId(), "13 - 14"),
			new StringWithId(UsageProperties.Hour14.getId(),  "14 - 15"),
			new StringWithId(UsageProperties.Hour15.getId(), "15 - 16"),
			new StringWithId(UsageProperties.Hour16.getId(),  "16 - 17"), 
			new StringWithId(UsageProperties.Hour17.getId(), "17 - 18"),
			new StringWithId(UsageProperties.Hour18.getId(),  "18 - 19"),
			new StringWithId(UsageProperties.Hour19.getId(), "19 - 20"),
			new StringWithId(UsageProperties.Hour20.getId(),  "20 - 21"), 
			new StringWithId(UsageProperties.Hour21.getId(), "21 - 22"),
			new StringWithId(UsageProperties.Hour22.getId(),  "22 - 23"),
			new StringWithId(UsageProperties.Hour23.getId(), "23 - 24")));
	
	/**
	 * Each call makes a new creator, so the values captured by one call carry nothing over from an
	 * earlier one; the format is looked up or created by the name PDF through
	 * InternetMediaType.findOrCreate.
	 */
	public ReportParameterValues newPdfValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
		// Same page size pair as the other PDF factories in this package.
		creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		return creator.capture();
	}
}
