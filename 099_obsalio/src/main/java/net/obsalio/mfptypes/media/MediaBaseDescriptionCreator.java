/*
 * Mutable builder for MediaBaseDescription. Values are put under MediaBaseCharacteristic keys,
 * read back, removed, or merged from an existing description, and capture produces the read view.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class MediaBaseDescriptionCreator extends ValueMapCreator {
    private static final long serialVersionUID = 2765915116453787620L;
    public MediaBaseDescriptionCreator() {
        super();
    }
    /**
     * Seeded from an existing description by MediaBaseDescription.uncapture.
     */
    MediaBaseDescriptionCreator(final ValueMapBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> T get(final MediaBaseCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * The value is typed T, so it must match the key: MEDIA_HOLE_COUNT_CHAR takes an Integer,
     * MEDIA_THICKNESS_CHAR a Short.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(final MediaBaseCharacteristic<T, C> tag, final T value) {
        super.putUnsafe(tag, value);
    }
    @SuppressWarnings("unchecked")
    public <T, C> T remove(final MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    /**
     * Merges through putAllUnsafe from the base class; only a MediaBaseDescription is accepted
     * here.
     */
    public void putAll(MediaBaseDescription values) {
        super.putAllUnsafe(values);
    }
    /**
     * Creates a MediaBaseDescription containing all of the tags /
     * values pairs from this MediaBaseDescriptionCreator.
     */
    @Override
    public MediaBaseDescription capture() {
        return new MediaBaseDescription(this);
    }
}
