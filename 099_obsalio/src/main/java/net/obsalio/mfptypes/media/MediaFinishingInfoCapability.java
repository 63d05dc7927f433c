/*
 * Constraints for a MediaFinishingInfo list: a minimum and maximum length and the
 * MediaFinishingCapability for its entries.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaFinishingInfoCapability extends StructuredDataType {
    private static final long serialVersionUID = 3506905350991248640L;
    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final MediaFinishingCapability valuesCapabilities;

    public MediaFinishingInfoCapability(
        final int valuesMinLength_p,
        final int valuesMaxLength_p,
        final MediaFinishingCapability valuesCapabilities_p
    ) {
        // Lengths are kept as passed; only the capability gets a null assertion.
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        valuesCapabilities = valuesCapabilities_p;
    }
}
