package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * 	A structured data type holding the measured aspects of 'page clicks'.
 */
public final class PageClickCharacteristics extends StructuredDataType {

    private static final long serialVersionUID = 6758577485583514990L;

    //
    // Public fields
    //

    /**
     * A map mapping value tags of type PageClickCharacteristic to their values.
     */
    public final net.obsalio.dci.print.PageClickCharacteristicValues values;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param values_p
     *    A map mapping value tags of type PageClickCharacteristic to their values.
     */
    public PageClickCharacteristics(final net.obsalio.dci.print.PageClickCharacteristicValues values_p)
    {
        super();
        // Only checked with assertions enabled; a null would otherwise be stored silently.
        assert ( values_p != null ) : "values is not optional";
        this.values = values_p;
    }
}
