/*
 * Holds a set of accounting and base characteristic keys with no values attached. containsTag
 * forwards to the unchecked ValueTagSet check, and the set changes only through uncapture and the
 * creator's capture.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class MediaAccountingCharacteristicValuesTags extends ValueTagSet
{
    private static final long serialVersionUID = 1597773751440799307L;

    /**
     * Package-private; instances come from MediaAccountingCharacteristicValuesTagsCreator.capture.
     */
    MediaAccountingCharacteristicValuesTags(ValueTagSetBase constraints)
    {
        super(constraints);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    @Override
    public MediaAccountingCharacteristicValuesTagsCreator uncapture()
    {
        return new MediaAccountingCharacteristicValuesTagsCreator(this);
    }
}
