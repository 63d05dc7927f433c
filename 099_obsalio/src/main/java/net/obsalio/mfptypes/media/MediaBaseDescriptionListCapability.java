/*
 * Describes what a MediaBaseDescriptionList may hold: a minimum and maximum length plus a
 * MediaBaseDescriptionCapability for its values.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaBaseDescriptionListCapability extends StructuredDataType {
    private static final long serialVersionUID = -5932804677520645643L;
    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final MediaBaseDescriptionCapability valuesCapabilities;

    public MediaBaseDescriptionListCapability(
        final int valuesMinLength_p,
        final int valuesMaxLength_p,
        final MediaBaseDescriptionCapability valuesCapabilities_p
    ) {
        // Lengths are stored exactly as passed; only valuesCapabilities gets a null assertion, and
        // that runs only with assertions enabled.
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        valuesCapabilities = valuesCapabilities_p;
    }
}
