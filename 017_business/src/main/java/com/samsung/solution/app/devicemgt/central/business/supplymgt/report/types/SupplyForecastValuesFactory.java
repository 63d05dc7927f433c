/*
 * Builds the default parameter values for the supply forecast report. A fixed three-column list is
 * built once when the class loads. Each newValues call places that list under the report-columns
 * tag of a new creator and captures the result.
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
 * Creates the report parameters for Supply Forecast report.
 */
public class SupplyForecastValuesFactory {
	
	public static final StringWithIdList COLUMNS;
	
	static {
		// Each entry pairs a property id with its display label: one device property and then two
		// supply properties. The list order is the column order.
		StringWithIdList tmpColumns = new StringWithIdList(Arrays.asList(
				new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
				new StringWithId(MarkerSuppliesProperties.TonerType.getId(), "Toner Type"),
				new StringWithId(MarkerSuppliesProperties.NumberToBuy.getId(), "Number To Buy")));
		COLUMNS = tmpColumns;
	}
	
	/**
	 * @return Fresh Parameter Values for Supply Forecast
	 */
	public ReportParameterValues newValues() {
		ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		// The report-columns tag is the only value this factory sets.
		creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
		return creator.capture();
	}
}
