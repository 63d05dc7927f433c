/*
 * Typed read view of the allowed values for dot characteristics. Lookups return the tag's C type,
 * not the T type held by DotCharacteristicValues. It is built only by
 * DotCharacteristicValuesCapabilityCreator.capture, because its constructor is package-private,
 * and uncapture returns a creator seeded from this object.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * DotCharacteristicValuesCapability represents the allowed values of dot characteristics.
 */
public final class DotCharacteristicValuesCapability
                extends
                ValueSetMap {
    private static final long serialVersionUID = 7962954553799044718L;

    DotCharacteristicValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    /**
     * For a tag typed with T and C, this returns the C-typed capability entry stored under it,
     * cast by the base unchecked lookup.
     */
    public <T, C> C get(DotCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DotCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> C get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Overrides the base method with a narrower return type, so callers get the dot-specific
     * creator without a cast.
     */
    @Override
    public DotCharacteristicValuesCapabilityCreator uncapture() {
        return new DotCharacteristicValuesCapabilityCreator(this);
    }
}
