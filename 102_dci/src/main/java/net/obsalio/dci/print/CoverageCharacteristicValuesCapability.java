/*
 * Read-only typed view over capability data that maps each coverage or image-accounting tag to its
 * C type, not the value type T used by CoverageCharacteristicValues. It is built only through
 * CoverageCharacteristicValuesCapabilityCreator.capture, because the constructor is
 * package-private. Its uncapture method returns a new creator seeded from this map.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class CoverageCharacteristicValuesCapability
                extends
                ValueSetMap {
    private static final long serialVersionUID = 6233360080972974730L;

    CoverageCharacteristicValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    /**
     * Returns C, the tag's second type parameter, so a capability entry is read back with the type
     * it was put with.
     */
    public <T, C> C get(CoverageCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> C get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public CoverageCharacteristicValuesCapabilityCreator uncapture() {
        return new CoverageCharacteristicValuesCapabilityCreator(this);
    }
}
