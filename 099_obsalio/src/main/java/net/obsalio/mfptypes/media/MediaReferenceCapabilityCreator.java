package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Media reference
 */

public final class MediaReferenceCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -1076506567326503783L;


    /**
     * Empty to begin with; fill it and then call capture.
     */
    public MediaReferenceCapabilityCreator() {
        super();
    }


    MediaReferenceCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }


    @Override
    public MediaReferenceCapability capture() {
        return new MediaReferenceCapability(this);
    }


    // --- Tag accessors ---


    /**
     * Get the capability corresponding to the given MediaBaseCharacteristic tag. The tag must be present.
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
     *
     * @param tag MediaBaseCharacteristic tag to find
     * @return True if the tag is present
     */
    @SuppressWarnings("unused")
    public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Insert a MediaBaseCharacteristic tag with the given capability.
     * Replaces any previous tag capability associated with the same tag.
     *
     * @param tag MediaBaseCharacteristic tag to insert
     * @param value MediaBaseCharacteristic tag capability
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaBaseCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaBaseCharacteristic tag.
     *
     * @param tag MediaBaseCharacteristic tag to remove
     * @return The MediaBaseCharacteristic tag capability or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> C remove(MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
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

    /**
     * Insert a MediaReferenceCharacteristic tag with the given capability.
     * Replaces any previous tag capability associated with the same tag.
     *
     * @param tag MediaReferenceCharacteristic tag to insert
     * @param value MediaReferenceCharacteristic tag capability
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaReferenceCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaReferenceCharacteristic tag.
     *
     * @param tag MediaReferenceCharacteristic tag to remove
     * @return The MediaReferenceCharacteristic tag capability or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> C remove(MediaReferenceCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Insert all tag capabilities from the given MediaReferenceCapability
     *
     * @param values Tag capabilities to insert
     */
    @SuppressWarnings("unused")
    public void putAll(MediaReferenceCapability values) {
        super.putAllUnsafe(values);
    }


}
