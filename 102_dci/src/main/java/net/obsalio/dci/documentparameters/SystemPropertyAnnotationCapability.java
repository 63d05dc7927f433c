/*
 * Describes system property annotation support with one StringCapability for the property name.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.StringCapability;

/**
 * Custom contents from system properties capabilities.
 */
public final class SystemPropertyAnnotationCapability extends AnnotationContentCapabilityBase {
    private static final long serialVersionUID = 1L;
    public final StringCapability propertyCapabilities;
    public SystemPropertyAnnotationCapability(StringCapability _svr_propertyCapabilities) {
        super();
        // The check is active only with assertions enabled; otherwise a null capability is stored.
        assert _svr_propertyCapabilities != null : "propertyCapabilities is not optional";
        this.propertyCapabilities = _svr_propertyCapabilities;
    }
}
