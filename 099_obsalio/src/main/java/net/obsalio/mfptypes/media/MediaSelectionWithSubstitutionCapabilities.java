/*
 * Holds one MediaSelectionCapability in a public final field that is fixed at construction.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaSelectionWithSubstitutionCapabilities extends StructuredDataType {
    
    private static final long serialVersionUID = -2764989857941091138L;
    
    public final net.obsalio.mfptypes.media.MediaSelectionCapability capabilitySelection;

    public MediaSelectionWithSubstitutionCapabilities(
        final net.obsalio.mfptypes.media.MediaSelectionCapability capabilitySelection) {
        // With assertions disabled this check is skipped and a null capabilitySelection is stored
        // unchanged.
        assert capabilitySelection != null : "capabilitySelection is not optional";
        this.capabilitySelection = capabilitySelection;
    }
}
