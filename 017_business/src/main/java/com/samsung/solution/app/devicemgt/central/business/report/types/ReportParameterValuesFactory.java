/*
 * Supplies default report parameter values: COLUMNS holds four device identity columns and a pages
 * printed column, and newPdfValues stores them with a page size in a new
 * ReportParameterValuesCreator and captures the result.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;
import net.obsalio.types.UniversalSizeValue;

public class ReportParameterValuesFactory {
	
	/**
	 * PagesPrinted comes from IDeviceProperties rather than UsageProperties, so every column here
	 * is a device property.
	 */
	public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
			new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"), 
			new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
			new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
			new StringWithId(IDeviceProperties.Location.getId(), "Location"),
			new StringWithId(IDeviceProperties.PagesPrinted.getId(), "Pages Printed")));
	
	/**
	 * Sets only page size and columns; no REPORT_FORMAT entry is added, unlike the other
	 * newPdfValues methods in this package.
	 */
	public ReportParameterValues newPdfValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		return creator.capture();
	}

}
