package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * 	A structured data type structuring values of a data type (a value map of types
 * 	{@link DotCharacteristic},
 * 	{@link net.obsalio.mfptypes.images.ImageAccountingCharacteristic})
 * 	that describe the characteristics of accounting for dots.
 */
public final class DotCharacteristics extends StructuredDataType {

    private static final long serialVersionUID = 8317707225849936348L;

    //
    // Public fields
    //

    /**
     * A value map of types
     * 	{@link DotCharacteristic},
     * 	{@link net.obsalio.mfptypes.images.ImageAccountingCharacteristic}.
     */
    public final net.obsalio.dci.print.DotCharacteristicValues values;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param values_p
     *    A value map of types
     *    	{@link DotCharacteristic},
     *    	{@link net.obsalio.mfptypes.images.ImageAccountingCharacteristic}.
     */
    public DotCharacteristics(final net.obsalio.dci.print.DotCharacteristicValues values_p)
    {
        super();
        // The check runs only with assertions enabled; otherwise a null map is stored and fails
        // later on first use.
        assert ( values_p != null ) : "values is not optional";
        this.values = values_p;
    }
}
