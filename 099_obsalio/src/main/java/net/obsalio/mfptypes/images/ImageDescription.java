package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * The data type to represent an image description.
 */
public final class ImageDescription extends ValueMap {

    private static final long serialVersionUID = -7952722990812438386L;

    /**
     * Package-private constructor to only allow creation through a creator.
     * 
     * @param valueMap_p Value map to copy.
     */
    ImageDescription(final ValueMapBase valueMap_p) {
        super(valueMap_p);
    }

    /**
     * Typed access by description tag. The tag's T parameter fixes the return type, so callers get
     * the value without casting.
     */
    public <T, C> T get(final ImageDescriptionTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Common tags share the same map as description tags, so either kind can be read from one
     * description.
     */
    public <T, C> T get(final ImageCommonTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * This returns a mutable creator seeded from this map. The description itself is left
     * unchanged.
     */
    @Override
    public ImageDescriptionCreator uncapture() {
        return new ImageDescriptionCreator(this);
    }

}
