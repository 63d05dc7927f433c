/*
 * Capability naming which ReportEventType values a report parameter accepts; it passes the given
 * collection to AllowedValuesCapability and adds no behaviour.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportEventTypeCapability extends AllowedValuesCapability<ReportEventType>
{
    private static final long serialVersionUID = -4317172042038485724L;
    
    public ReportEventTypeCapability (Collection<ReportEventType> allowedValues)
    {
        super (allowedValues);
    }
}
