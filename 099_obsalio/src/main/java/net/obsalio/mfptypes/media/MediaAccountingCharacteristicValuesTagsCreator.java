/*
 * Builds MediaAccountingCharacteristicValuesTags sets. Keys of either characteristic kind are
 * added or removed, another captured set can be merged in with addAll, and capture then yields the
 * tag set. The typed overloads are what limit the set to these two key kinds, since addUnsafe and
 * the other calls they forward to are unchecked.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class MediaAccountingCharacteristicValuesTagsCreator extends ValueTagSetCreator
{
    private static final long serialVersionUID = 8287577795743632239L;

    public MediaAccountingCharacteristicValuesTagsCreator() {}

    MediaAccountingCharacteristicValuesTagsCreator(ValueTagSetBase otherSet)
    {
        super(otherSet);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> void add(MediaAccountingCharacteristic<T,C> key) {
        addUnsafe(key);
    }

    /**
     * Returns the boolean from removeUnchecked, not a removed value, since a tag set stores keys
     * only.
     */
    public <T,C> boolean remove(MediaAccountingCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> void add(MediaBaseCharacteristic<T,C> key) {
        addUnsafe(key);
    }

    public <T,C> boolean remove(MediaBaseCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    /**
     * Accepts only the captured tag-set type, so the merged keys came through these same typed
     * adds.
     */
    public void addAll(MediaAccountingCharacteristicValuesTags other) {
        addAllUnsafe(other);
    }

    @Override
    public MediaAccountingCharacteristicValuesTags capture()
    {
        return new MediaAccountingCharacteristicValuesTags(this);
    }
}
