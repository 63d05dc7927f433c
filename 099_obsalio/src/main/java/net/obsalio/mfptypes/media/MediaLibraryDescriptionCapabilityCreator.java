package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescriptionCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -1737732663990252871L;


    /**
     * Starts empty; tags are then added with put or putAll and frozen with capture.
     */
    public MediaLibraryDescriptionCapabilityCreator() {
        super();
    }


    MediaLibraryDescriptionCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }


    @Override
    public MediaLibraryDescriptionCapability capture() {
        return new MediaLibraryDescriptionCapability(this);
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
     * Get the capability corresponding to the given MediaLibraryCharacteristic tag. The tag must be present.
     *
     * @param tag MediaLibraryCharacteristic tag to get
     * @return The MediaLibraryCharacteristic tag capability
     */
    @SuppressWarnings("unchecked")
    public <T, C> C get(MediaLibraryCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    /**
     * Check whether the given MediaLibraryCharacteristic tag is present.
     *
     * @param tag MediaLibraryCharacteristic tag to find
     * @return True if the tag is present
     */
    @SuppressWarnings("unused")
    public <T, C> boolean containsTag(MediaLibraryCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Insert a MediaLibraryCharacteristic tag with the given capability.
     * Replaces any previous tag capability associated with the same tag.
     *
     * @param tag MediaLibraryCharacteristic tag to insert
     * @param value MediaLibraryCharacteristic tag capability
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaLibraryCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaLibraryCharacteristic tag.
     *
     * @param tag MediaLibraryCharacteristic tag to remove
     * @return The MediaLibraryCharacteristic tag capability or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> C remove(MediaLibraryCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Insert all tag capabilities from the given MediaLibraryDescriptionCapability
     *
     * @param values Tag capabilities to insert
     */
    @SuppressWarnings("unused")
    public void putAll(MediaLibraryDescriptionCapability values) {
        super.putAllUnsafe(values);
    }


}
