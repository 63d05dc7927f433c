package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The data type to represent an image on media accounting
 * characteristic values capability.
 */
public final class ImageOnMediaAccountingCharacteristicValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = 3545113911002166894L;

    /**
     * Package-private constructor to only allow creation through a creator.
     * 
     * @param valueSetMap_p Value set map to copy.
     */
    ImageOnMediaAccountingCharacteristicValuesCapability(final ValueSetMapBase valueSetMap_p) {
        super(valueSetMap_p);
    }

    /**
     * This returns the capability type C for the characteristic, not its value.
     */
    public <T, C> C get(final ImageAccountingCharacteristic<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> C get(final MediaBaseCharacteristic<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * This returns an editable creator copied from this capability.
     */
    @Override
    public ImageOnMediaAccountingCharacteristicValuesCapabilityCreator uncapture() {
        return new ImageOnMediaAccountingCharacteristicValuesCapabilityCreator(this);
    }

}
