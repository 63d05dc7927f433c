/*
 * Holds the allowed finishing capabilities as an XOATSet of MediaSetFinishingCapabilityBase, so it
 * can mix corner-staple and dual-staple capability entries.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaSetFinishingCapability extends StructuredDataType {
    
    private static final long serialVersionUID = 2041107872517822393L;
    
    public final XOATSet<net.obsalio.mfptypes.media.MediaSetFinishingCapabilityBase> allowedValues;
    
    public MediaSetFinishingCapability(
            final java.util.Collection<net.obsalio.mfptypes.media.MediaSetFinishingCapabilityBase> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        // The collection is passed to XOATSet with 0 and Integer.MAX_VALUE; null is caught only
        // when assertions are enabled.
        this.allowedValues = new XOATSet<net.obsalio.mfptypes.media.MediaSetFinishingCapabilityBase>(allowedValues,0,Integer.MAX_VALUE);
    }
    
}
