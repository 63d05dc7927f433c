/*
 * Builds the default parameter values for a supply forecast details report. Six columns, four
 * device properties plus toner type and expected replacement date, are put under the common
 * report-columns parameter and captured.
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

public class SupplyForecastDetailsValuesFactory
{
    /**
     * Each entry pairs a property id with its display label; this static list is shared by every
     * newValues call.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList (Arrays.asList (new StringWithId[] {
            new StringWithId (IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId (IDeviceProperties.SerialNumber.getId(), "Serial Number"), 
            new StringWithId (IDeviceProperties.HostName.getId(), "Host Name"), 
            new StringWithId (IDeviceProperties.Location.getId(), "Location"), 
            new StringWithId (MarkerSuppliesProperties.TonerType.getId(), "Toner Type"), 
            new StringWithId (MarkerSuppliesProperties.ExpectedReplacementDate.getId(), "Expected Replacement Date")
    }));
    
    /**
     * Uses a new creator each time, so no creator state carries over between calls; REPORT_COLUMNS
     * is the only tag set.
     */
    public ReportParameterValues newValues() 
    {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
