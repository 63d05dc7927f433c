/*
 * Mutable builder for the availability tag set. Callers add or remove MediaBaseCharacteristic and
 * MediaAvailabilityCharacteristic tags, or merge in a whole MediaAvailabilityDescriptionTags, then
 * call capture to produce the read-side object.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class MediaAvailabilityDescriptionTagsCreator extends ValueTagSetCreator {
    private static final long serialVersionUID = -4558706606809293210L;
    public MediaAvailabilityDescriptionTagsCreator() {
        super();
    }
    /**
     * Starts from the tags of an existing set; MediaAvailabilityDescriptionTags.uncapture passes
     * itself here.
     */
    MediaAvailabilityDescriptionTagsCreator(final ValueTagSetBase other) {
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
     * Returns the boolean from the base class's removeUnchecked unchanged, for either tag kind.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean remove(final MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaAvailabilityCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> void add(final MediaAvailabilityCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean remove(final MediaAvailabilityCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    /**
     * Accepts only the availability tag set type, so merged tags come from the same pair of
     * classes.
     */
    public void addAll(MediaAvailabilityDescriptionTags values) {
        super.addAllUnsafe(values);
    }
    /**
     * Creates a MediaAvailabilityDescriptionTags containing all of the tags
     * from this MediaAvailabilityDescriptionTagsCreator.
     */
    @Override
    public MediaAvailabilityDescriptionTags capture() {
        // Hands this creator to the package-private constructor of the captured type.
        return new MediaAvailabilityDescriptionTags(this);
    }
}
