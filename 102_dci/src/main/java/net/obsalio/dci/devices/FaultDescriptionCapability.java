package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Lists the fault descriptions a device may report.
 */
public final class FaultDescriptionCapability extends StructuredDataType
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -7597186281052342317L;

    /**
     * Set of allowed fault descriptions.
     * This field is mandatory.
     */
    public final XOASet<FaultDescription> allowedValues;

    /**
     * Constructor
     * @param allowedValues_p Set of allowed fault descriptions.
     */
    public FaultDescriptionCapability(final Collection<FaultDescription> allowedValues_p)
    {
        assert allowedValues_p != null : "allowedValues is not optional";
        // Unordered set with a lower bound of 0, so an empty capability, with no allowed faults,
        // is accepted.
        this.allowedValues = new XOASet<FaultDescription>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
