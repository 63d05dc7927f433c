package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The data type to represent an image description capability.
 */
public final class ImageDescriptionCapability extends ValueSetMap {

    private static final long serialVersionUID = -3514530214376292181L;

    /**
     * Package-private constructor to only allow creation through a creator.
     * 
     * @param valueSetMap_p Value map to copy.
     */
    ImageDescriptionCapability(final ValueSetMapBase valueSetMap_p) {
        super(valueSetMap_p);
    }

    /**
     * Here the capability type C is returned, not the value type T. A capability map holds the
     * allowed values for each tag rather than a single value.
     */
    public <T, C> C get(final ImageDescriptionTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Common tags are accepted alongside description tags, in the same way as in the value map.
     */
    public <T, C> C get(final ImageCommonTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * This gives back a creator copied from this capability, which can be edited and captured
     * again.
     */
    @Override
    public ImageDescriptionCapabilityCreator uncapture() {
        return new ImageDescriptionCapabilityCreator(this);
    }

}
