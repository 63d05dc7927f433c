/*
 * Holds one MediaReferenceCapability in a public final field that is fixed at construction.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaReferenceWithSubstitutionCapabilities extends StructuredDataType {
    
    private static final long serialVersionUID = -4146165926573337007L;
    
    public final net.obsalio.mfptypes.media.MediaReferenceCapability capabilityReference;

    public MediaReferenceWithSubstitutionCapabilities(
        final net.obsalio.mfptypes.media.MediaReferenceCapability capabilityReference) {
        // With assertions disabled this check is skipped and a null capabilityReference is stored
        // unchanged.
        assert capabilityReference != null : "capabilityReference is not optional";
        this.capabilityReference = capabilityReference;
    }
}
