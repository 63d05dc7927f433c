/*
 * Holds the severity level types allowed for a report parameter, passing the collection unchanged
 * to AllowedValuesCapability.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class SeverityLevelTypeCapability extends AllowedValuesCapability<SeverityLevelType> {
    private static final long serialVersionUID = 3346494861578403338L;

    /**
     * The given collection goes straight to the superclass with no checks here.
     */
    public SeverityLevelTypeCapability(Collection<SeverityLevelType> allowedValues) {
        super(allowedValues);
    }

}
