/*
 * Pairs one MediaSelection with its MediaSubstitutions as two public final fields, both set once
 * in the constructor.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaSelectionWithSubstitution extends StructuredDataType {
    
    private static final long serialVersionUID = -6226230834453454232L;
    
    public final net.obsalio.mfptypes.media.MediaSelection selection;
    
    public final net.obsalio.mfptypes.media.MediaSubstitutions substitutions;

    public MediaSelectionWithSubstitution(
        final net.obsalio.mfptypes.media.MediaSelection selection,
        final net.obsalio.mfptypes.media.MediaSubstitutions substitutions) {
        // These asserts run only with assertions enabled; otherwise a null selection or null
        // substitutions is stored as given.
        assert selection != null : "selection is not optional";
        this.selection = selection;
        assert substitutions != null : "substitutions is not optional";
        this.substitutions = substitutions;
    }
}
