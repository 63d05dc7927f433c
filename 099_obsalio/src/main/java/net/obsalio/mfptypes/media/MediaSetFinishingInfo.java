/*
 * Holds an ordered XOAList of MediaSetFinishing values, which can mix corner-staple and
 * dual-staple finishings.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class MediaSetFinishingInfo extends StructuredDataType {
    
    private static final long serialVersionUID = -407817534386642877L;
    
    public final XOAList<net.obsalio.mfptypes.media.MediaSetFinishing> values;
    
    public MediaSetFinishingInfo(
            final java.util.Collection<net.obsalio.mfptypes.media.MediaSetFinishing> values) {
        assert values != null : "values is not optional";
        // The collection is passed to XOAList with 0 and Integer.MAX_VALUE; null is caught only
        // when assertions are enabled.
        this.values = new XOAList<net.obsalio.mfptypes.media.MediaSetFinishing>(values,0,Integer.MAX_VALUE);
    }
    
}
