package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * The data type to represent a set of {@link ImageDescriptionTag}.
 */
public final class ImageDescriptionTags extends ValueTagSet {

    private static final long serialVersionUID = -9150395041893942231L;

    /**
     * Package-private constructor to only allow creation through a creator.
     * 
     * @param valueTagSet_p Value tag set to copy.
     */
    ImageDescriptionTags(final ValueTagSetBase valueTagSet_p) {
        super(valueTagSet_p);
    }

    /**
     * Only membership is tracked; a tag set holds no values.
     */
    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * This returns an editable creator copied from this set.
     */
    @Override
    public ImageDescriptionTagsCreator uncapture() {
        return new ImageDescriptionTagsCreator(this);
    }

}
