/*
 * Mutable builder for CoverageCharacteristicValuesTags. Tags from either family are added, removed
 * or checked, and capture() then yields the read-side set. Only tags are stored, with no values,
 * so each tag's type parameters serve only to select an overload.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class CoverageCharacteristicValuesTagsCreator
                extends
                ValueTagSetCreator {
    private static final long serialVersionUID = -287640970309729155L;

    public CoverageCharacteristicValuesTagsCreator() {
        super();
    }

    /**
     * Package-private; reached through CoverageCharacteristicValuesTags.uncapture() to edit an
     * existing set.
     */
    CoverageCharacteristicValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void add(CoverageCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }

    public <T, C> boolean remove(CoverageCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void add(ImageAccountingCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }

    public <T, C> boolean remove(ImageAccountingCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Takes only the captured form, not another creator, so a builder must be captured before its
     * tags can be merged into another.
     */
    public void addAll(CoverageCharacteristicValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public CoverageCharacteristicValuesTags capture() {
        return new CoverageCharacteristicValuesTags(this);
    }
}
