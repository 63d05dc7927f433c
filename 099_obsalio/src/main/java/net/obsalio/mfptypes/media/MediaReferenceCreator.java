package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Media reference
 */

public final class MediaReferenceCreator extends ValueMapCreator {

    private static final long serialVersionUID = 7969656059721963788L;


    /**
     * Starts empty; use put or putAll, then capture.
     */
    public MediaReferenceCreator() {
        super();
    }


    MediaReferenceCreator(ValueMapBase other) {
        super(other);
    }


    @Override
    public MediaReference capture() {
        return new MediaReference(this);
    }


    // --- Tag accessors ---


    /**
     * Get the value corresponding to the given MediaBaseCharacteristic tag. The tag must be present.
     *
     * @param tag MediaBaseCharacteristic tag to get
     * @return The MediaBaseCharacteristic tag value
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(MediaBaseCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    /**
     * Check whether the given MediaBaseCharacteristic tag is present.
     *
     * @param tag MediaBaseCharacteristic tag to find
     * @return True if the tag is present
     */
    @SuppressWarnings("unused")
    public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Insert a MediaBaseCharacteristic tag with the given value.
     * Replaces any previous tag value associated with the same tag.
     *
     * @param tag MediaBaseCharacteristic tag to insert
     * @param value MediaBaseCharacteristic tag value
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaBaseCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaBaseCharacteristic tag.
     *
     * @param tag MediaBaseCharacteristic tag to remove
     * @return The MediaBaseCharacteristic tag value or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> T remove(MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Get the value corresponding to the given MediaReferenceCharacteristic tag. The tag must be present.
     *
     * @param tag MediaReferenceCharacteristic tag to get
     * @return The MediaReferenceCharacteristic tag value
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(MediaReferenceCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    /**
     * Check whether the given MediaReferenceCharacteristic tag is present.
     *
     * @param tag MediaReferenceCharacteristic tag to find
     * @return True if the tag is present
     */
    @SuppressWarnings("unused")
    public <T, C> boolean containsTag(MediaReferenceCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Insert a MediaReferenceCharacteristic tag with the given value.
     * Replaces any previous tag value associated with the same tag.
     *
     * @param tag MediaReferenceCharacteristic tag to insert
     * @param value MediaReferenceCharacteristic tag value
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaReferenceCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaReferenceCharacteristic tag.
     *
     * @param tag MediaReferenceCharacteristic tag to remove
     * @return The MediaReferenceCharacteristic tag value or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> T remove(MediaReferenceCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Insert all tag values from the given MediaReference
     *
     * @param values Tag values to insert
     */
    @SuppressWarnings("unused")
    public void putAll(MediaReference values) {
        super.putAllUnsafe(values);
    }


}
