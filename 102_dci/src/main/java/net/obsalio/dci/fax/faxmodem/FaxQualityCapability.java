package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Supported fax quality values.
 *
 */
public final class FaxQualityCapability
    extends StructuredDataType 
{

    /**
     * Valid fax quality values.
     * 
     * Mandatory.
     */
    public final XOASet<FaxQuality> allowedValues;

    /**
     * @param allowedValues_p allowedValues, has to be != null
     */
    public FaxQualityCapability(Collection<FaxQuality> allowedValues_p)
    {
        // Null is rejected only when assertions are enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        // Minimum 0 means an empty quality set is accepted; Integer.MAX_VALUE leaves the size
        // unbounded.
        this.allowedValues = new XOASet<FaxQuality>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = 3987264284292252464L;

}
