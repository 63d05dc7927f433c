package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Part of MediaCatalog_sourceModel.
 * MediaLibrary_description may describe a buckets kind in a MediaLibrary
 */

public final class MediaLibraryDescriptionCapability extends ValueSetMap {

    private static final long serialVersionUID = -4897767055855946682L;


    /**
     * Package-private so this capability map is only built through
     * MediaLibraryDescriptionCapabilityCreator.capture.
     */
    MediaLibraryDescriptionCapability(ValueSetMapBase other) {
        super(other);
    }


    /**
     * Produces a separate editable creator; this captured capability keeps its own state.
     */
    @Override
    public MediaLibraryDescriptionCapabilityCreator uncapture() {
        return new MediaLibraryDescriptionCapabilityCreator(this);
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


}
