package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescriptionTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = -2090394899657793019L;


    /**
     * Begins empty; add tags and then capture an immutable set.
     */
    public MediaLibraryDescriptionTagsCreator() {
        super();
    }


    MediaLibraryDescriptionTagsCreator(ValueTagSetBase other) {
        super(other);
    }


    @Override
    public MediaLibraryDescriptionTags capture() {
        return new MediaLibraryDescriptionTags(this);
    }


    // --- Tag accessors ---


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
     * Add a MediaBaseCharacteristic tag.
     *
     * @param tag MediaBaseCharacteristic tag to add
     */
    @SuppressWarnings("unused")
    public <T, C> void add(MediaBaseCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Remove a MediaBaseCharacteristic tag.
     *
     * @param tag MediaBaseCharacteristic tag to remove
     * @return True if the tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> boolean remove(MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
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
     * Add a MediaLibraryCharacteristic tag.
     *
     * @param tag MediaLibraryCharacteristic tag to add
     */
    @SuppressWarnings("unused")
    public <T, C> void add(MediaLibraryCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Remove a MediaLibraryCharacteristic tag.
     *
     * @param tag MediaLibraryCharacteristic tag to remove
     * @return True if the tag was removed
     */
    @SuppressWarnings("unused")
    public <T, C> boolean remove(MediaLibraryCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }


    /**
     * Add all tags from the given MediaLibraryDescriptionTags
     *
     * @param values Tags to add
     */
    @SuppressWarnings("unused")
    public void addAll(MediaLibraryDescriptionTags values) {
        super.addAllUnsafe(values);
    }


}
