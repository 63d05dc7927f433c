/*
 * Holds the set of allowed finishing capabilities as an XOATSet of MediaFinishingCapabilityBase,
 * so each element may be any subclass, such as MediaFoldCapability.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaFinishingCapability extends StructuredDataType {
    private static final long serialVersionUID = -5385570091301209810L;
    public final XOATSet<MediaFinishingCapabilityBase> allowedValues;

    public MediaFinishingCapability(final Collection<MediaFinishingCapabilityBase> allowedValues_p) {
        // The assertion runs only when assertions are enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOATSet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
