/*
 * Capability counterpart of StoreAccessDeniedPI: it states which severities, times and file URIs
 * such a report may carry, with the URI limits held in fileCapabilities and the rest passed to
 * StoreProcessingInfoCapabilityBase.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.URICapability;

public final class StoreAccessDeniedPICapability
                                                    extends
                                                        StoreProcessingInfoCapabilityBase {

    /**
     * [MANDATORY] Capabilities of the file or folder to which access was denied
     */
    public final URICapability fileCapabilities;

    public StoreAccessDeniedPICapability(
                                         ProcessingSeverityCapability processingSeverityCapabilities_p,
                                         PointInTimeCapability timeOccurredCapabilities_p,
                                         URICapability fileCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
        // As with every mandatory field in the store classes, null is caught only when assertions
        // are enabled, so callers must supply a URICapability.
        assert fileCapabilities_p != null : "fileCapabilities is not optional";
        fileCapabilities = fileCapabilities_p;
    }

    private static final long serialVersionUID = -717214483566408196L;
}
