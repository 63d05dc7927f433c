package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescription extends ValueMap {

    private static final long serialVersionUID = -3341181947958165769L;


    /**
     * Package-private so instances come only from MediaLibraryDescriptionCreator.capture, which
     * keeps the accepted tag kinds to base and library characteristics.
     */
    MediaLibraryDescription(ValueMapBase other) {
        super(other);
    }


    /**
     * Returns a new editable creator filled from this map; changes to it do not touch this
     * captured value.
     */
    @Override
    public MediaLibraryDescriptionCreator uncapture() {
        return new MediaLibraryDescriptionCreator(this);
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


}
