/*
 * Capability naming which ReportTonerType values a report parameter accepts; it hands the
 * collection to AllowedValuesCapability unchanged.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportTonerTypeCapability extends AllowedValuesCapability<ReportTonerType>
{
    private static final long serialVersionUID = 1559392595903479020L;
    
    public ReportTonerTypeCapability (Collection<ReportTonerType> allowedValues)
    {
        super (allowedValues);
    }
}
