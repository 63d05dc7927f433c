package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImageCommonTag;
import net.obsalio.mfptypes.images.ImageDescriptionTag;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * <p>Mutable implementation of a provider that provides the values for {@link ImageConfigurationTag}s.</p>
 *
 */
public final class ImageConfigurationCreator extends ValueMapCreator {

    private static final long serialVersionUID = -5787794608517228998L;

    /**
     * This starts an empty creator. Values are added through the typed put overloads.
     */
    public ImageConfigurationCreator() {
    }

    /**
     * This is used by ImageConfiguration.uncapture to seed a creator from an existing
     * configuration.
     */
    protected ImageConfigurationCreator(ValueMapBase request) {
        super(request);
    }
    /**
     * Returns the value associated with the provided tag.
     * @param tag
     *        The tag to retrieve the value for.
     * @return
     *		  Value associated with the tag or <code>null</code> if the tag was not found.
     */
    public <T, C> T get(ImageConfigurationTag<T, C> tag) {
        // Returns null if the tag is absent. The cast relies on put having stored only values of
        // type T under this tag.
        return getUnchecked(tag);
    }

    /**
     * Checks if the provided tag is part of this configuration.
     * @param tag
     *		  The tag to check the existence for.
     * @return <code>true</code>, if the tag is part of this configuration. Otherwise, <code>false</code> is returned.
     */
    public <T, C> boolean containsTag(ImageConfigurationTag<T, C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Inserts the value associated with the provided tag to this provider.
     * @param tag
     * 		  The tag to assign the value to.
     * @param value
     * 		  The value to associate with the tag.
     */
    public <T, C> void put(ImageConfigurationTag<T, C> tag, T value) {
        // The generic signature is the only check that the value matches the tag's value type,
        // because putUnsafe itself is not typed. The unchecked casts in get and remove depend on
        // all writes going through these typed overloads.
        putUnsafe(tag, value);
    }

    /**
     * Removes the value associated with the provided tag from this provider.
     * @param tag
     * 		  The tag whose value is removed.
     * @return
     * 		  The removed value or <code>null</code> if the tag was not contained within this configuration.
     */
    public <T, C> T remove(ImageConfigurationTag<T, C> tag) {
        // The cast is valid for the same reason as in get: only a T was ever stored under this
        // tag.
        return removeUnchecked(tag);
    }


    /**
     * Returns the value associated with the provided tag.
     * @param tag
     *        The tag to retrieve the value for.
     * @return
     *		  Value associated with the tag or <code>null</code> if the tag was not found.
     */
    public <T, C> T get(ImageDescriptionTag<T, C> tag) {
        return getUnchecked(tag);
    }

    /**
     * Checks if the provided tag is part of this configuration.
     * @param tag
     *		  The tag to check the existence for.
     * @return <code>true</code>, if the tag is part of this configuration. Otherwise, <code>false</code> is returned.
     */
    public <T, C> boolean containsTag(ImageDescriptionTag<T, C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Inserts the value associated with the provided tag to this provider.
     * @param tag
     * 		  The tag to assign the value to.
     * @param value
     * 		  The value to associate with the tag.
     */
    public <T, C> void put(ImageDescriptionTag<T, C> tag, T value) {
        // This is the same typed guard as for configuration tags, applied to ImageDescriptionTag
        // values.
        putUnsafe(tag, value);
    }

    /**
     * Removes the value associated with the provided tag from this provider.
     * @param tag
     * 		  The tag whose value is removed.
     * @return
     * 		  The removed value or <code>null</code> if the tag was not contained within this configuration.
     */
    public <T, C> T remove(ImageDescriptionTag<T, C> tag) {
        return removeUnchecked(tag);
    }

    /**
     * Returns the value associated with the provided tag.
     * @param tag
     *        The tag to retrieve the value for.
     * @return
     *		  Value associated with the tag or <code>null</code> if the tag was not found.
     */
    public <T, C> T get(ImageCommonTag<T, C> tag) {
        return getUnchecked(tag);
    }

    /**
     * Checks if the provided tag is part of this configuration.
     * @param tag
     *		  The tag to check the existence for.
     * @return <code>true</code>, if the tag is part of this configuration. Otherwise, <code>false</code> is returned.
     */
    public <T, C> boolean containsTag(ImageCommonTag<T, C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Inserts the value associated with the provided tag to this provider.
     * @param tag
     * 		  The tag to assign the value to.
     * @param value
     * 		  The value to associate with the tag.
     */
    public <T, C> void put(ImageCommonTag<T, C> tag, T value) {
        // This is the same typed guard, applied to ImageCommonTag values.
        putUnsafe(tag, value);
    }

    /**
     * Removes the value associated with the provided tag from this provider.
     * @param tag
     * 		  The tag whose value is removed.
     * @return
     * 		  The removed value or <code>null</code> if the tag was not contained within this configuration.
     */
    public <T, C> T remove(ImageCommonTag<T, C> tag) {
        return removeUnchecked(tag);
    }

    /**
     * Adds all entries from the provided map to this configuration.
     *
     * @param values
     *		  With values to add.
     */
    public void putAll(ImageConfiguration values) {
        // This accepts only a captured ImageConfiguration, whose entries were themselves written
        // through the typed puts.
        putAllUnsafe(values);
    }

    @Override
    public ImageConfiguration capture() {
        // This produces the immutable ImageConfiguration view of the current entries.
        return new ImageConfiguration(this);
    }

}
