package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImageCommonTag;
import net.obsalio.mfptypes.images.ImageDescriptionTag;
import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * <p>Immutable implementation of a map between {@link ImageConfigurationTag}s and their values.</p>
 *
 */
public final class ImageConfiguration extends ValueMap {

    private static final long serialVersionUID = -4270593253001206700L;

    /**
     * Instances are created by ImageConfigurationCreator.capture. This is the immutable side of
     * the creator/configuration pair.
     */
    protected ImageConfiguration(ValueMapBase request) {
        super(request);
    }

    /**
     * Returns the value associated with the provided tag from this map.
     * @param tag
     * 		  The tag to get the value for.
     * @return
     * 		  The value associated with the tag.
     */
    public <T, C> T get(ImageConfigurationTag<T, C> tag) {
        // The unchecked cast holds because the creator's typed put only stores values of the tag's
        // T under that tag.
        return getUnchecked(tag);
    }

    /**
     * Indicates whether or not the provided tag is contained within the map.
     * @param tag
     * 		  The tag to check the existence for.
     * @return <code>true</code> if the tag is contained in the map; <code>false</code> otherwise.
     */
    public <T, C> boolean containsTag(ImageConfigurationTag<T, C> tag) {
        // There is one overload per tag family, because configuration, common and description tags
        // are separate types. All of them read the same underlying map.
        return containsTagUnchecked(tag);
    }

    /**
     * Returns the value associated with the provided tag from this map.
     * @param tag
     * 		  The tag to get the value for.
     * @return
     * 		  The value associated with the tag.
     */
    public <T, C> T get(ImageCommonTag<T, C> tag) {
        return getUnchecked(tag);
    }

    /**
     * Indicates whether or not the provided tag is contained within the map.
     * @param tag
     * 		  The tag to check the existence for.
     * @return <code>true</code> if the tag is contained in the map; <code>false</code> otherwise.
     */
    public <T, C> boolean containsTag(ImageCommonTag<T, C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Returns the value associated with the provided tag from this map.
     * @param tag
     * 		  The tag to get the value for.
     * @return
     * 		  The value associated with the tag.
     */
    public <T, C> T get(ImageDescriptionTag<T, C> tag) {
        return getUnchecked(tag);
    }

    /**
     * Indicates whether or not the provided tag is contained within the map.
     * @param tag
     * 		  The tag to check the existence for.
     * @return <code>true</code> if the tag is contained in the map; <code>false</code> otherwise.
     */
    public <T, C> boolean containsTag(ImageDescriptionTag<T, C> tag) {
        return containsTagUnchecked(tag);
    }


    /**
     * To change a configuration, uncapture it into a mutable creator, edit it there, and capture
     * it again.
     */
    @Override
    public ImageConfigurationCreator uncapture() {
        return new ImageConfigurationCreator(this);
    }

}
