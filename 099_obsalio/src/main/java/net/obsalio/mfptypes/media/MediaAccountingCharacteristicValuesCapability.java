/*
 * Maps accounting and base characteristic keys to capability objects of type C rather than values
 * of type T. It mirrors MediaAccountingCharacteristicValues: the typed overloads forward to the
 * unchecked ValueSetMap calls, and it changes only through uncapture and a later capture.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class MediaAccountingCharacteristicValuesCapability extends ValueSetMap
{
    private static final long serialVersionUID = 7358409023711028664L;

    /**
     * Package-private; built by MediaAccountingCharacteristicValuesCapabilityCreator.capture.
     */
    MediaAccountingCharacteristicValuesCapability(ValueSetMapBase constraints)
    {
        super(constraints);
    }

    /**
     * The return type is the key's capability class C, for example SimplePlexCapability for
     * MEDIA_PLEX_CHAR.
     */
    public <T,C> C get(MediaAccountingCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> C get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    @Override
    public MediaAccountingCharacteristicValuesCapabilityCreator uncapture()
    {
        return new MediaAccountingCharacteristicValuesCapabilityCreator(this);
    }
}
