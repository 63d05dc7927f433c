/*
 * Wraps one non-null accounting values map as a structured data type. The field is final, so the
 * reference stays fixed after construction.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaAccountingCharacteristics extends StructuredDataType
{
    private static final long serialVersionUID = 4965183856583754993L;

    public final MediaAccountingCharacteristicValues values;
    
    public MediaAccountingCharacteristics(MediaAccountingCharacteristicValues values)
    {
        // The assert runs only with assertions enabled; otherwise a null is stored.
        assert values != null : "values is not optional";
        
        this.values = values;
    }

}
