/*
 * Capability counterpart of StoreAuthenticationFailurePI, stating which severities, times and
 * destination URIs such a report may carry. The URI limits stay here in destinationCapabilities,
 * while severity and time capabilities go to StoreProcessingInfoCapabilityBase.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.URICapability;

public final class StoreAuthenticationFailurePICapability
                                                             extends
                                                                 StoreProcessingInfoCapabilityBase {

    /**
     * [MANDATORY] Capabilities of the destination which failed the authentication.
     */
    public final URICapability destinationCapabilities;

    public StoreAuthenticationFailurePICapability(
                                                  ProcessingSeverityCapability processingSeverityCapabilities_p,
                                                  PointInTimeCapability timeOccurredCapabilities_p,
                                                  URICapability destinationCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
        // Null is caught only when assertions are enabled, so callers must pass a URICapability;
        // no default is supplied here.
        assert destinationCapabilities_p != null : "destinationCapabilities is not optional";
        destinationCapabilities = destinationCapabilities_p;
    }

    private static final long serialVersionUID = 3340681784038553260L;
}
