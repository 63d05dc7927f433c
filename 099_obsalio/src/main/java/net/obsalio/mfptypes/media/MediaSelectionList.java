/*
 * Holds MediaSelection entries in an XOAList built from the collection passed to the constructor.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaSelectionList extends StructuredDataType {
    
    private static final long serialVersionUID = 1163988978564645474L;
    
    public final XOAList<net.obsalio.mfptypes.media.MediaSelection> values;
    
    public MediaSelectionList(
            final java.util.Collection<net.obsalio.mfptypes.media.MediaSelection> values) {
        assert values != null : "values is not optional";
        // The collection is passed to XOAList with 0 and Integer.MAX_VALUE; null is caught only
        // when assertions are enabled.
        this.values = new XOAList<net.obsalio.mfptypes.media.MediaSelection>(values,0,Integer.MAX_VALUE);
    }
    
}
