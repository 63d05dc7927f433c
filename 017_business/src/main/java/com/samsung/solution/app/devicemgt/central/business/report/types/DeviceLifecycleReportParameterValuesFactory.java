/*
 * Supplies default values for the device lifecycle report: newValues puts only the COLUMNS list
 * under REPORT_COLUMNS in a new ReportParameterValuesCreator and captures it, setting no format or
 * page size.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.LifecycleProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

public class DeviceLifecycleReportParameterValuesFactory {
	/**
	 * Four device identity columns, then the time taken from LifecycleProperties.DisconnectedTime,
	 * each paired with its heading.
	 */
	public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
			new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"), 
			new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
			new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
			new StringWithId(IDeviceProperties.Location.getId(), "Location"),
			new StringWithId(LifecycleProperties.DisconnectedTime.getId(), "Disconnected Time")));
	
	/**
	 * Sets no REPORT_FORMAT, unlike the newPdfValues methods of the usage factories.
	 */
	public ReportParameterValues newValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		return creator.capture();
	}
}
