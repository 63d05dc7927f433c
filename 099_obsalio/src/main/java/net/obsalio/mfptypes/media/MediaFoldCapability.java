/*
 * Capability counterpart of MediaFold, carrying a SheetFoldCapability; as a
 * MediaFinishingCapabilityBase subclass it can sit in MediaFinishingCapability's allowed set.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.SheetFoldCapability;

public final class MediaFoldCapability extends MediaFinishingCapabilityBase {
    private static final long serialVersionUID = 3317397105418108142L;
    public final SheetFoldCapability foldCapabilities;

    public MediaFoldCapability(final SheetFoldCapability foldCapabilities_p) {
        assert foldCapabilities_p != null : "foldCapabilities is not optional";
        foldCapabilities = foldCapabilities_p;
    }
}
