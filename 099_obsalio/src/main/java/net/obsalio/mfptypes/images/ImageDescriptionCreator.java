/*
 * Builds an ImageDescription that maps image description tags and common tags to values of each
 * tag's first type parameter T. Every accessor passes its call to an unchecked or unsafe
 * ValueMapCreator method, and the typed overloads limit which tags and values compile. capture()
 * passes this creator to the package-private ImageDescription constructor, and
 * ImageDescription.uncapture() comes back through the package-private constructor here.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * The data type to represent an image description creator.
 */
public final class ImageDescriptionCreator extends ValueMapCreator {

    private static final long serialVersionUID = -3997487123126012187L;

    public ImageDescriptionCreator() {
        super();
    }

    /**
     * Reached from ImageDescription.uncapture(), which passes its own map to start a new creator.
     */
    ImageDescriptionCreator(final ValueMapBase valueMap_p) {
        super(valueMap_p);
    }

    public <T, C> T get(final ImageDescriptionTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageDescriptionTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Takes the value type T, so IMAGE_COMPRESSION_QUALITY_TAG accepts a Short.
     */
    public <T, C> void put(final ImageDescriptionTag<T, C> tag_p, final T value_p) {
        super.putUnsafe(tag_p, value_p);
    }

    public <T, C> T remove(final ImageDescriptionTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    public <T, C> T get(final ImageCommonTag<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageCommonTag<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> void put(final ImageCommonTag<T, C> tag_p, final T value_p) {
        super.putUnsafe(tag_p, value_p);
    }

    public <T, C> T remove(final ImageCommonTag<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    public void putAll(final ImageDescription valueMap_p) {
        super.putAllUnsafe(valueMap_p);
    }

    @Override
    public ImageDescription capture() {
        return new ImageDescription(this);
    }

}
