/*
 * Maps each MediaBaseCharacteristic to a capability object rather than a value. Here get returns
 * the key's C type, so get(MEDIA_GRAIN_CHAR) gives a MediaGrainCapability. Built by
 * MediaBaseDescriptionCapabilityCreator.capture; uncapture hands this map to a new creator for
 * editing.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class MediaBaseDescriptionCapability extends ValueSetMap {
    private static final long serialVersionUID = -2603030125767683667L;
    /**
     * Package-private constructor, reached through the creator's capture.
     */
    MediaBaseDescriptionCapability(final ValueSetMapBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> C get(final MediaBaseCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * Returns a MediaBaseDescriptionCapabilityCreator containing all of the tags / values
     * pairs from this MediaBaseDescriptionCapability.
     */
    @Override
    public MediaBaseDescriptionCapabilityCreator uncapture() {
        return new MediaBaseDescriptionCapabilityCreator(this);
    }
}
