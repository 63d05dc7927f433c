package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Media reference
 */

public final class MediaReferenceCapability extends ValueSetMap {

    private static final long serialVersionUID = -299733831619785171L;


    /**
     * Package-private so it is only built by MediaReferenceCapabilityCreator.capture.
     */
    MediaReferenceCapability(ValueSetMapBase other) {
        super(other);
    }


    /**
     * Returns an editable copy; this captured map does not change.
     */
    @Override
    public MediaReferenceCapabilityCreator uncapture() {
        return new MediaReferenceCapabilityCreator(this);
    }


    // --- Tag accessors ---


    /**
     * Get the capability corresponding to the given MediaBaseCharacteristic tag. The tag must be present.
     * Note that MediaBaseCharacteristic tag is unmodifiable in this class.
     *
     * @param tag MediaBaseCharacteristic tag to get
     * @return The MediaBaseCharacteristic tag capability
     */
    @SuppressWarnings("unchecked")
    public <T, C> C get(MediaBaseCharacteristic<T, C> tag) {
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
     * Get the capability corresponding to the given MediaReferenceCharacteristic tag. The tag must be present.
     *
     * @param tag MediaReferenceCharacteristic tag to get
     * @return The MediaReferenceCharacteristic tag capability
     */
    @SuppressWarnings("unchecked")
    public <T, C> C get(MediaReferenceCharacteristic<T, C> tag) {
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
