package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * 	A structured data type structuring values (of type
 * 	{@link PageClickCharacteristicValuesTags} for
 *             'page clicks' with which a measurement is interested
 */
public final class PageClickCharacteristicsCapability extends StructuredDataType {

    private static final long serialVersionUID = 2109332402170934565L;

    //
    // Public fields
    //

    /**
     * A set of value tags (of type
     * 	{@link PageClickCharacteristicValuesTags} for
     *             'page clicks' with which a measurement is interested
     */
    public final net.obsalio.dci.print.PageClickCharacteristicValuesTags allowedValues;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param allowedValues_p
     *    A set of value tags (of type
     *    	{@link PageClickCharacteristicValuesTags}) for
     *                'page clicks' with which a (user) measurement is interested
     */
    public PageClickCharacteristicsCapability(final net.obsalio.dci.print.PageClickCharacteristicValuesTags allowedValues_p)
    {
        super();
        // Only enforced with assertions on; the final field cannot be fixed after a null slips in.
        assert ( allowedValues_p != null ) : "allowedValues is not optional";
        this.allowedValues = allowedValues_p;
    }
}
