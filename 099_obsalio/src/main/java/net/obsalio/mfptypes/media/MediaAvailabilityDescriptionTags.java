/*
 * Holds a set of media characteristic tags with no values. It accepts MediaBaseCharacteristic keys
 * as well as MediaAvailabilityCharacteristic keys. To change the set, call uncapture to get a
 * MediaAvailabilityDescriptionTagsCreator, edit it, and capture a new instance of this class.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class MediaAvailabilityDescriptionTags extends ValueTagSet {
    private static final long serialVersionUID = 2630884055667940608L;
    /**
     * Package-private: code outside this package gets instances through the creator's capture.
     */
    MediaAvailabilityDescriptionTags(final ValueTagSetBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaAvailabilityCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * Returns a MediaAvailabilityDescriptionTagsCreator containing all of the tags
     * from this MediaAvailabilityDescriptionTags.
     */
    @Override
    public MediaAvailabilityDescriptionTagsCreator uncapture() {
        return new MediaAvailabilityDescriptionTagsCreator(this);
    }
}
