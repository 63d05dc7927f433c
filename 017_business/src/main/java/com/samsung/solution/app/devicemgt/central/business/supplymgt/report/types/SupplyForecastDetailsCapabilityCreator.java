/*
 * Describes the parameters a supply forecast details report accepts, with the same four tags and
 * allowed values as the supply forecast capability: the six supply types, the report columns, and
 * unrestricted begin and end times. The constructor fills the creator, and createCapability
 * returns what capture builds.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportParameterValuesCapabilityCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.types.PointInTimeCapability;

public class SupplyForecastDetailsCapabilityCreator
{
    /**
     * Filled only in the constructor and read by createCapability.
     */
    private final ReportParameterValuesCapabilityCreator creator = new ReportParameterValuesCapabilityCreator();

    public SupplyForecastDetailsCapabilityCreator()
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
            // Begin and end both use ALL_TIMES, so neither bound restricts the range.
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
