/*
 * Builds the default parameter values for the supply lifecycle details report. A twelve-column
 * list is built once when the class loads. Each newValues call places that list under the
 * report-columns tag of a new creator and captures it. Only the columns get a value here. The
 * marker-supplies-type, event-type, begin-time and end-time tags that
 * SupplyLifecycleDetailsCapabilityCreator declares get no default from this factory.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

/**
 * Creates the report parameters for Supply Lifecycle Details report.
 */
public class SupplyLifecycleDetailsValuesFactory {
	
	public static final StringWithIdList COLUMNS;
	
	static {
		// The list holds four device properties, then the toner type and the install, low and
		// empty dates. Four page counts follow: install to low, low to empty, empty to replace,
		// and the whole span from install to replace. The list order is the column order.
		StringWithIdList tmpColumns = new StringWithIdList(Arrays.asList(
				new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
				new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
				new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
				new StringWithId(IDeviceProperties.Location.getId(), "Location"),
				new StringWithId(MarkerSuppliesProperties.TonerType.getId(), "Toner Type"),
				new StringWithId(MarkerSuppliesProperties.InstallDate.getId(), "Install Date"),
				new StringWithId(MarkerSuppliesProperties.LowDate.getId(), "Low Date"),
				new StringWithId(MarkerSuppliesProperties.EmptyDate.getId(), "Empty Date"),
				new StringWithId(MarkerSuppliesProperties.PageCountFromInstallToLow.getId(), "Page Count From Install To Low"),
				new StringWithId(MarkerSuppliesProperties.PageCountFromLowToEmpty.getId(), "Page Count From Low To Empty"),
				new StringWithId(MarkerSuppliesProperties.PageCountFromEmptyToReplace.getId(), "Page Count From Empty To Replace"),
				new StringWithId(MarkerSuppliesProperties.PageCountFromInstallToReplace.getId(), "Page Count From Install To Replace")));
		// A static final field without an initializer must be assigned exactly once in the static
		// block, so it is set only after the list is complete.
		COLUMNS = tmpColumns;
	}
	
	/**
	 * @return Fresh Parameter Values for Supply Lifecycle Details
	 */
	public ReportParameterValues newValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		return creator.capture();
	}
}
