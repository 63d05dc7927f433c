/*
 * Builds an ImageDescriptionTags set that holds tags alone, with no values, taken from image
 * description tags and common tags. Each method passes its call to an unchecked or unsafe
 * ValueTagSetCreator method. capture() passes this creator to the package-private
 * ImageDescriptionTags constructor, and ImageDescriptionTags.uncapture() comes back through the
 * package-private constructor here.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * The data type to represent a creator of {@link ImageDescriptionTags}.
 */
public final class ImageDescriptionTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = -1605789358829692710L;

    public ImageDescriptionTagsCreator() {
        super();
    }

    ImageDescriptionTagsCreator(final ValueTagSetBase valueTagSet_p) {
        super(valueTagSet_p);
    }

    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> void add(final ImageDescriptionTag<T, C> tag_p) {
        super.addUnsafe(tag_p);
    }

    public <T, C> boolean remove(final ImageDescriptionTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> void add(final ImageCommonTag<T, C> tag_p) {
        super.addUnsafe(tag_p);
    }

    public <T, C> boolean remove(final ImageCommonTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    /**
     * Takes only a captured ImageDescriptionTags, so other tag set types don't compile here.
     */
    public void addAll(final ImageDescriptionTags tagSet_p) {
        super.addAllUnsafe(tagSet_p);
    }

    @Override
    public ImageDescriptionTags capture() {
        return new ImageDescriptionTags(this);
    }

}
