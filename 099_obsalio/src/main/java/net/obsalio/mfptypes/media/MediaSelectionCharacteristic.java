/*
 * Defines typed keys for media selection maps and tag sets. Each key carries a name, a value class
 * and a capability class, and MEDIA_LOGICAL_SIZE_RANGE_CHAR is the one constant declared here.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

public final class MediaSelectionCharacteristic<T,C> extends ValueTag<T,C> {
    
    private static final long serialVersionUID = -1206921439824809918L;

    /**
     * Its value type is MediaLogicalSizeRange and its capability type is GenericCapability, so
     * maps return one or the other depending on the map kind.
     */
    public static final MediaSelectionCharacteristic<MediaLogicalSizeRange, GenericCapability> MEDIA_LOGICAL_SIZE_RANGE_CHAR = 
            new MediaSelectionCharacteristic<MediaLogicalSizeRange, GenericCapability>(
                    "MediaLogicalSizeRangeChar", 
                    MediaLogicalSizeRange.class, 
                    GenericCapability.class);
    
    /**
     * Private, so keys of this type can only be declared as constants in this class.
     */
    private MediaSelectionCharacteristic(
            final String name,
            final Class<T> valueClass,
            final Class<C> capabilityClass) {
        super(name, valueClass, capabilityClass);
    }

    /**
     * Java serialization calls readResolve on a read object and uses what it returns; this
     * override keeps ValueTag's behaviour.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
