/*
 * Pairs one MediaReference with its MediaSubstitutions as two public final fields, both set once
 * in the constructor.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaReferenceWithSubstitution extends StructuredDataType {
    
    private static final long serialVersionUID = 2251352213282868058L;
    
    public final net.obsalio.mfptypes.media.MediaReference reference;
    
    public final net.obsalio.mfptypes.media.MediaSubstitutions substitutions;

    public MediaReferenceWithSubstitution(
        final net.obsalio.mfptypes.media.MediaReference reference,
        final net.obsalio.mfptypes.media.MediaSubstitutions substitutions) {
        // These asserts run only when assertions are enabled, for example with -ea; otherwise a
        // null reference or null substitutions is stored as given.
        assert reference != null : "reference is not optional";
        this.reference = reference;
        assert substitutions != null : "substitutions is not optional";
        this.substitutions = substitutions;
    }
}
