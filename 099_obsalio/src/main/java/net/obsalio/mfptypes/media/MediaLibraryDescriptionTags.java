package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescriptionTags extends ValueTagSet {

    private static final long serialVersionUID = 8046439614486787129L;


    /**
     * Package-private; tag sets are built only through MediaLibraryDescriptionTagsCreator.capture.
     */
    MediaLibraryDescriptionTags(ValueTagSetBase other) {
        super(other);
    }


    /**
     * The returned creator is a separate editable copy of this tag set.
     */
    @Override
    public MediaLibraryDescriptionTagsCreator uncapture() {
        return new MediaLibraryDescriptionTagsCreator(this);
    }


    // --- Tag accessors ---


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
