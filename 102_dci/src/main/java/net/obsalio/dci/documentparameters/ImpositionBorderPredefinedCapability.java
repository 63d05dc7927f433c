/*
 * Capability for a predefined border, wrapping the kind capability that lists the allowed
 * ImpositionBorderPredefinedKind values.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public final class ImpositionBorderPredefinedCapability extends StructuredDataType {
    private static final long serialVersionUID = 2533576917449527378L;
    public final ImpositionBorderPredefinedKindCapability kindCapabilities;
    /**
     * The kind capability reference is required and asserted non-null, but only when assertions
     * are enabled.
     */
    public ImpositionBorderPredefinedCapability(ImpositionBorderPredefinedKindCapability kindCapabilities_p) {
        assert kindCapabilities_p != null : "kindCapabilities is not optional";
        this.kindCapabilities = kindCapabilities_p;
    }
}
