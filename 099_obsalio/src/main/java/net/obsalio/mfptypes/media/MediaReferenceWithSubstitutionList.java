/*
 * Holds MediaReferenceWithSubstitution entries in an XOAList built from the collection passed to
 * the constructor.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaReferenceWithSubstitutionList extends StructuredDataType {
    
    private static final long serialVersionUID = -8722134915323913962L;
    
    public final XOAList<net.obsalio.mfptypes.media.MediaReferenceWithSubstitution> values;
    
    public MediaReferenceWithSubstitutionList(
            final java.util.Collection<net.obsalio.mfptypes.media.MediaReferenceWithSubstitution> values) {
        assert values != null : "values is not optional";
        // The collection is passed to XOAList with 0 and Integer.MAX_VALUE; an empty collection
        // passes this code, and null is caught only when assertions are on.
        this.values = new XOAList<net.obsalio.mfptypes.media.MediaReferenceWithSubstitution>(values,0,Integer.MAX_VALUE);
    }
    
}
