/*
 * Mutable builder for MediaBaseDescriptionTags. Tags are added, removed, or merged from an
 * existing tag set, and capture then returns the read view.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class MediaBaseDescriptionTagsCreator extends ValueTagSetCreator {
    private static final long serialVersionUID = 8380748444065714468L;
    public MediaBaseDescriptionTagsCreator() {
        super();
    }
    /**
     * Package-private; MediaBaseDescriptionTags.uncapture uses it to start from an existing set.
     */
    MediaBaseDescriptionTagsCreator(final ValueTagSetBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> void add(final MediaBaseCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }
    /**
     * Returns the boolean from the base class's removeUnchecked unchanged.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean remove(final MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    /**
     * Merges a whole MediaBaseDescriptionTags through the base class's addAllUnsafe.
     */
    public void addAll(MediaBaseDescriptionTags values) {
        super.addAllUnsafe(values);
    }
    /**
     * Creates a MediaBaseDescriptionTags containing all of the tags
     * from this MediaBaseDescriptionTagsCreator.
     */
    @Override
    public MediaBaseDescriptionTags capture() {
        return new MediaBaseDescriptionTags(this);
    }
}
