package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * 	A structured data type structuring values (of type
 * 	{@link ISOPageClickCharacteristicValuesTags} for
 *             'ISO page clicks' with which a measurement is interested
 */
public final class ISOPageClickCharacteristicCapability extends StructuredDataType {

    private static final long serialVersionUID = -4536083922352720441L;

    //
    // Public fields
    //

    /**
     * A set of value tags (of type
     * 	{@link ISOPageClickCharacteristicValuesTags} for
     *             'ISO page clicks' with which a measurement is interested
     */
    public final net.obsalio.dci.print.ISOPageClickCharacteristicValuesTags allowedValues;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param allowedValues_p
     *    A set of value tags (of type
     *    	{@link ISOPageClickCharacteristicValuesTags} for
     *                'ISO page clicks' with which a (user) measurement is interested
     */
    public ISOPageClickCharacteristicCapability(final net.obsalio.dci.print.ISOPageClickCharacteristicValuesTags allowedValues_p)
    {
        super();
        // Only enforced with assertions on; callers must not pass null because the field is final
        // and cannot be repaired later.
        assert ( allowedValues_p != null ) : "allowedValues is not optional";
        this.allowedValues = allowedValues_p;
    }
}
