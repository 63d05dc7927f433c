/*
 * Describes which parameters a supply forecast report accepts and their allowed values: the marker
 * supply type limited to its six values, the report columns, and begin and end times open to all
 * times. The constructor fills a private creator once, and createCapability returns what capture
 * builds from it.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class SupplyForecastCapabilityCreator
{
    /**
     * Filled only in the constructor and read by createCapability.
     */
    private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();
    
    public SupplyForecastCapabilityCreator()
    {
        if (!creator.containsTag (MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE))
        {
            creator.putSafe (MarkerSuppliesReportParameters.MARKER_SUPPLIES_TYPE,
                    MarkerSuppliesReportParameters.reportMarkerSuppliesTypeCapability);
        }
        
        if (!creator.containsTag (CommonReportParameters.REPORT_COLUMNS))
        {
            creator.putSafe (CommonReportParameters.REPORT_COLUMNS, CommonReportParameters.reportColumnsCapability);
        }
        
        if (!creator.containsTag (CommonReportParameters.BEGIN_POINT_IN_TIME))
        {
            // ALL_TIMES puts no limit on the start time; the end time below gets the same.
            creator.putSafe (CommonReportParameters.BEGIN_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
        }

        if (!creator.containsTag (CommonReportParameters.END_POINT_IN_TIME))
        {
            creator.putSafe (CommonReportParameters.END_POINT_IN_TIME, PointInTimeCapability.ALL_TIMES);
        }
    }

    public ReportParameterValuesCapability createCapability()
    {
        return creator.capture ();
    }
}
