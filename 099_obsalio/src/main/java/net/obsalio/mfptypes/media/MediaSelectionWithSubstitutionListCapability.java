/*
 * Stores a minimum length, a maximum length and the MediaSelectionWithSubstitutionCapabilities for
 * the entries, all as public final fields set once.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaSelectionWithSubstitutionListCapability extends StructuredDataType {
    
    private static final long serialVersionUID = -2209544079409105324L;
    
    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final net.obsalio.mfptypes.media.MediaSelectionWithSubstitutionCapabilities valuesCapabilities;
    
    public MediaSelectionWithSubstitutionListCapability(
        final int valuesMinLength,
        final int valuesMaxLength,
            final net.obsalio.mfptypes.media.MediaSelectionWithSubstitutionCapabilities valuesCapabilities) {
        // Neither length is checked here, so a negative value, or a minimum above the maximum, is
        // stored as passed; only valuesCapabilities gets a null assert.
        this.valuesMinLength = valuesMinLength;
        this.valuesMaxLength = valuesMaxLength;
        assert valuesCapabilities != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities;
    }
}
