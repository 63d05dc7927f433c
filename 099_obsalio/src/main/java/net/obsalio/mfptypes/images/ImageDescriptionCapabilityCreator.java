/*
 * Builds an ImageDescriptionCapability that maps image description tags and common tags to
 * capability values. Each typed method passes its call to an unchecked or unsafe
 * ValueSetMapCreator method, and the tag's second type parameter C fixes the capability value type
 * at compile time. capture() hands this creator to the package-private ImageDescriptionCapability
 * constructor, and ImageDescriptionCapability.uncapture() comes back through the package-private
 * constructor here.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * The data type to represent an image description capability creator.
 */
public final class ImageDescriptionCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = 7047897268628150098L;

    public ImageDescriptionCapabilityCreator() {
        super();
    }

    /**
     * Reached from ImageDescriptionCapability.uncapture(), which passes its own map to start a new
     * creator.
     */
    ImageDescriptionCapabilityCreator(final ValueSetMapBase valueSetMap_p) {
        super(valueSetMap_p);
    }

    public <T, C> C get(final ImageDescriptionTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Takes the capability type C, not the value type T, so IMAGE_PIXEL_SIZE_TAG needs an
     * ImagePixelCt2DCapability.
     */
    public <T, C> void put(final ImageDescriptionTag<T, C> tag_p, final C capabilityValue_p) {
        super.putUnsafe(tag_p, capabilityValue_p);
    }

    public <T, C> C remove(final ImageDescriptionTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    public <T, C> C get(final ImageCommonTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> void put(final ImageCommonTag<T, C> tag_p, final C capabilityValue_p) {
        super.putUnsafe(tag_p, capabilityValue_p);
    }

    public <T, C> C remove(final ImageCommonTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    /**
     * Takes only a captured ImageDescriptionCapability, so other value set map types don't compile
     * here.
     */
    public void putAll(final ImageDescriptionCapability valueMap_p) {
        super.putAllUnsafe(valueMap_p);
    }

    @Override
    public ImageDescriptionCapability capture() {
        return new ImageDescriptionCapability(this);
    }

}
