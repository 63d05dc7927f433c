package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Media reference
 */

public final class MediaReferenceTags extends ValueTagSet {

    private static final long serialVersionUID = -5847416685863253663L;


    /**
     * Package-private; made only through MediaReferenceTagsCreator.capture.
     */
    MediaReferenceTags(ValueTagSetBase other) {
        super(other);
    }


    /**
     * The creator is an editable copy, separate from this captured set.
     */
    @Override
    public MediaReferenceTagsCreator uncapture() {
        return new MediaReferenceTagsCreator(this);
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
