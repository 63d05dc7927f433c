/*
 * Maps accounting and base characteristic keys to their values. Each typed get and containsTag
 * overload only narrows the key type and forwards to the unchecked ValueMap calls. The class has
 * no put or remove of its own: uncapture returns a creator seeded from this map, and the creator's
 * capture builds a new instance.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class MediaAccountingCharacteristicValues extends ValueMap
{
    private static final long serialVersionUID = -6468019526957217669L;

    /**
     * Package-private, so outside this package instances come from
     * MediaAccountingCharacteristicValuesCreator.capture.
     */
    MediaAccountingCharacteristicValues(ValueMapBase constraints)
    {
        super(constraints);
    }

    public <T,C> T get(MediaAccountingCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * Base characteristic keys are accepted alongside accounting ones, so one map can hold both
     * kinds.
     */
    public <T,C> T get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    @Override
    public MediaAccountingCharacteristicValuesCreator uncapture()
    {
        return new MediaAccountingCharacteristicValuesCreator(this);
    }
}
