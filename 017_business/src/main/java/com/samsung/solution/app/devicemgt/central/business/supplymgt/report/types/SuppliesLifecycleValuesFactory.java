/*
 * Builds the default parameter values for a supplies lifecycle report. A fixed list of six
 * columns, four device properties followed by two supply statistics, is put under the common
 * report-columns parameter and captured into a ReportParameterValues.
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

public class SuppliesLifecycleValuesFactory
{
    /**
     * Each entry pairs a property id with its display label; the list is static and used by every
     * call to newValues.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList (Arrays.asList (new StringWithId[] {
            new StringWithId (IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId (IDeviceProperties.SerialNumber.getId(), "Serial Number"), 
            new StringWithId (IDeviceProperties.HostName.getId(), "Host Name"), 
            new StringWithId (IDeviceProperties.Location.getId(), "Location"), 
            new StringWithId (MarkerSuppliesProperties.AveragePageCountFromInstallToReplacement.getId(), "Average Page Count From Install To Replacement"),
            new StringWithId (MarkerSuppliesProperties.NumberOfReplacements.getId(), "Number Of Replacements")
    }));
    
    /**
     * Builds a fresh creator on each call, so no creator state carries over between calls; only
     * REPORT_COLUMNS is set before capture.
     */
    public ReportParameterValues newValues() 
    {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
