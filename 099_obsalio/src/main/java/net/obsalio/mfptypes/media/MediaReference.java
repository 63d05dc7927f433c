package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Media reference
 */

public final class MediaReference extends ValueMap {

    private static final long serialVersionUID = 8591972467907104921L;


    /**
     * Package-private; created only by MediaReferenceCreator.capture, which limits tags to base
     * and reference characteristics.
     */
    MediaReference(ValueMapBase other) {
        super(other);
    }


    /**
     * The creator returned is an independent editable copy.
     */
    @Override
    public MediaReferenceCreator uncapture() {
        return new MediaReferenceCreator(this);
    }


    // --- Tag accessors ---


    /**
     * Get the value corresponding to the given MediaBaseCharacteristic tag. The tag must be present.
     * Note that MediaBaseCharacteristic tag is unmodifiable in this class.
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
     * Note that MediaBaseCharacteristic tag is unmodifiable in this class.
     *
     * @param tag MediaBaseCharacteristic tag to find
     * @return True if the tag is present
     */
    @SuppressWarnings("unused")
    public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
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


}
