/*
 * Wraps the accounting characteristic keys that are allowed, as a non-null tag set and not as a
 * value map. The final field keeps that reference fixed.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaAccountingCharacteristicsCapability extends StructuredDataType
{
    private static final long serialVersionUID = 8566059773583083463L;
    
    public final MediaAccountingCharacteristicValuesTags allowedValues;
    
    public MediaAccountingCharacteristicsCapability(MediaAccountingCharacteristicValuesTags allowedValues)
    {
        // The assert runs only with assertions enabled; otherwise a null is stored.
        assert allowedValues != null : "allowedValues is not optional";
        
        this.allowedValues = allowedValues;
    }

}
