/*
 * put, remove and putAll edit capability entries under dot or image-accounting tags, each typed by
 * the tag's C parameter, and capture wraps the result as a DotCharacteristicValuesCapability. The
 * overloads narrow the base class's unsafe and unchecked calls to these two tag families, and that
 * narrowing is what gives the map its type safety.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * DotCharacteristicValuesCapabilityCreator builds a DotCharacteristicValuesCapability.
 */
public final class DotCharacteristicValuesCapabilityCreator
                extends
                ValueSetMapCreator {
    private static final long serialVersionUID = -1835813556651013864L;

    public DotCharacteristicValuesCapabilityCreator() {
        super();
    }

    /**
     * Package-private so that DotCharacteristicValuesCapability.uncapture, in this package, can
     * seed a creator from an existing map.
     */
    DotCharacteristicValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(DotCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DotCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Typed by C, so a T-typed value meant for DotCharacteristicValuesCreator does not compile
     * here.
     */
    public <T, C> void put(DotCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(DotCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> C get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(ImageAccountingCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(ImageAccountingCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * The merge source is limited to a captured dot capability, not a value map or a coverage map.
     */
    public void putAll(DotCharacteristicValuesCapability values) {
        super.putAllUnsafe(values);
    }

    /**
     * Wraps this creator's contents in the read-only dot capability type.
     */
    @Override
    public DotCharacteristicValuesCapability capture() {
        return new DotCharacteristicValuesCapability(this);
    }
}
