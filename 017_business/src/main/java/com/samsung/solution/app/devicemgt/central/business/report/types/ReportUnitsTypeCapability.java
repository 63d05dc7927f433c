/*
 * Wraps a collection of ReportUnitsType values as the allowed-values capability for a report
 * parameter, passing it unchanged to AllowedValuesCapability.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportUnitsTypeCapability extends AllowedValuesCapability<ReportUnitsType> {

    private static final long serialVersionUID = 6499965192979780480L;

    public ReportUnitsTypeCapability(Collection<ReportUnitsType> allowedValues) {
        super(allowedValues);
    }
}
