package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * 	A structured data type holding the measured aspects of 'ISO page clicks'.
 */
public final class ISOPageClickCharacteristics extends StructuredDataType {

    private static final long serialVersionUID = -5826161414552213854L;

    //
    // Public fields
    //

    /**
     * A map mapping value tags of type ISOPageClickCharacteristic to their values
     */
    public final net.obsalio.dci.print.ISOPageClickCharacteristicValues values;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param values_p
     *    A map mapping value tags of type ISOPageClickCharacteristic to their values
     */
    public ISOPageClickCharacteristics(final net.obsalio.dci.print.ISOPageClickCharacteristicValues values_p)
    {
        super();
        // With assertions off, a null map is kept and fails only on later use.
        assert ( values_p != null ) : "values is not optional";
        this.values = values_p;
    }
}
