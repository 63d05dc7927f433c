/*
 * Set of MediaBaseCharacteristic tags with no values. It pairs with
 * MediaBaseDescriptionTagsCreator: the creator's capture builds this set, and uncapture hands it
 * back to a new creator.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class MediaBaseDescriptionTags extends ValueTagSet {
    private static final long serialVersionUID = 686389299587804984L;
    MediaBaseDescriptionTags(final ValueTagSetBase other) {
        super(other);
    }
    /**
     * Accepts only base characteristics, unlike the availability tag set, which also takes
     * availability keys.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * Returns a MediaBaseDescriptionTagsCreator containing all of the tags
     * from this MediaBaseDescriptionTags.
     */
    @Override
    public MediaBaseDescriptionTagsCreator uncapture() {
        return new MediaBaseDescriptionTagsCreator(this);
    }
}
