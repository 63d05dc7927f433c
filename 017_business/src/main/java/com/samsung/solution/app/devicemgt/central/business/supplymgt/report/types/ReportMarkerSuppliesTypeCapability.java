package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

/**
 * Wraps the marker supplies types a report may accept, including "all" and "other".
 */
public class ReportMarkerSuppliesTypeCapability extends AllowedValuesCapability<ReportMarkerSuppliesType>
{
    private static final long serialVersionUID = -338154639684962427L;
    
    public ReportMarkerSuppliesTypeCapability (Collection<ReportMarkerSuppliesType> allowedValues)
    {
        super (allowedValues);
    }
}
