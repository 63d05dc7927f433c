package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * The data type to represent an image on media accounting
 * characteristic values.
 */
public final class ImageOnMediaAccountingCharacteristicValues extends ValueMap {

    private static final long serialVersionUID = -723072692006051554L;

    /**
     * Package-private constructor to only allow creation through a creator.
     * 
     * @param valueMap_p Value map to copy.
     */
    ImageOnMediaAccountingCharacteristicValues(final ValueMapBase valueMap_p) {
        super(valueMap_p);
    }

    /**
     * Accounting characteristics and media base characteristics share one map, each read through
     * its own overload.
     */
    public <T, C> T get(final ImageAccountingCharacteristic<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> T get(final MediaBaseCharacteristic<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * This returns a creator copied from these values.
     */
    @Override
    public ImageOnMediaAccountingCharacteristicValuesCreator uncapture() {
        return new ImageOnMediaAccountingCharacteristicValuesCreator(this);
    }

}
