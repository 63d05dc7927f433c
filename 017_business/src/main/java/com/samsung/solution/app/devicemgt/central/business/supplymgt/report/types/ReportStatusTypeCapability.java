/*
 * Capability naming which ReportStatusType values a report parameter accepts; it hands the
 * collection to AllowedValuesCapability unchanged.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportStatusTypeCapability extends AllowedValuesCapability<ReportStatusType> 
{
    private static final long serialVersionUID = 6703496350604860925L;
    
    public ReportStatusTypeCapability (Collection<ReportStatusType> allowedValues) 
    {
        super (allowedValues);
    }
}
