package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescriptionCreator extends ValueMapCreator {

    private static final long serialVersionUID = 7267794789317905236L;


    /**
     * Starts with no tags; fill it with put or putAll and then call capture.
     */
    public MediaLibraryDescriptionCreator() {
        super();
    }


    MediaLibraryDescriptionCreator(ValueMapBase other) {
        super(other);
    }


    @Override
    public MediaLibraryDescription capture() {
        return new MediaLibraryDescription(this);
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
     * Get the value corresponding to the given MediaLibraryCharacteristic tag. The tag must be present.
     *
     * @param tag MediaLibraryCharacteristic tag to get
     * @return The MediaLibraryCharacteristic tag value
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(MediaLibraryCharacteristic<T, C> tag) {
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
     * Insert a MediaLibraryCharacteristic tag with the given value.
     * Replaces any previous tag value associated with the same tag.
     *
     * @param tag MediaLibraryCharacteristic tag to insert
     * @param value MediaLibraryCharacteristic tag value
     */
    @SuppressWarnings("unused")
    public <T, C> void put(MediaLibraryCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a MediaLibraryCharacteristic tag.
     *
     * @param tag MediaLibraryCharacteristic tag to remove
     * @return The MediaLibraryCharacteristic tag value or null if no tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> T remove(MediaLibraryCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Insert all tag values from the given MediaLibraryDescription
     *
     * @param values Tag values to insert
     */
    @SuppressWarnings("unused")
    public void putAll(MediaLibraryDescription values) {
        super.putAllUnsafe(values);
    }


}
