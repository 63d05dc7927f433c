/*
 * Read-side set of coverage and image accounting characteristic tags, used as allowedValues in
 * CoverageCharacteristicCapability. It only answers membership, and uncapture() opens a creator
 * for changes.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class CoverageCharacteristicValuesTags
                extends
                ValueTagSet {
    private static final long serialVersionUID = -2951538785876740664L;

    /**
     * Package-private; built by CoverageCharacteristicValuesTagsCreator.capture().
     */
    CoverageCharacteristicValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public CoverageCharacteristicValuesTagsCreator uncapture() {
        return new CoverageCharacteristicValuesTagsCreator(this);
    }
}
