/*
 * Mutable builder for CoverageCharacteristicValuesCapability: put, remove and putAll edit entries
 * keyed by coverage or image-accounting tags, and capture passes the current contents to a new
 * capability object. The typed overloads keep the base class's unsafe and unchecked calls sound,
 * because each value must match the tag's C parameter at compile time.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class CoverageCharacteristicValuesCapabilityCreator
                extends
                ValueSetMapCreator {
    private static final long serialVersionUID = -6285922183384917518L;

    public CoverageCharacteristicValuesCapabilityCreator() {
        super();
    }

    /**
     * Package-private so that only code in this package, such as uncapture, seeds a creator from
     * an existing capability map.
     */
    CoverageCharacteristicValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(CoverageCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The value is typed C, not T, so a plain characteristic value meant for the value-side
     * creator does not compile here.
     */
    public <T, C> void put(CoverageCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(CoverageCharacteristic<T, C> tag) {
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
     * Takes a captured capability rather than any ValueSetMapBase, so merged entries come from
     * another map of this same kind.
     */
    public void putAll(CoverageCharacteristicValuesCapability values) {
        super.putAllUnsafe(values);
    }

    /**
     * The returned object exposes only the read accessors shown in
     * CoverageCharacteristicValuesCapability.
     */
    @Override
    public CoverageCharacteristicValuesCapability capture() {
        return new CoverageCharacteristicValuesCapability(this);
    }
}
