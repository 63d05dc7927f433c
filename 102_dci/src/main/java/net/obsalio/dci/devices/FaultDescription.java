package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Description of a fault occurred in the device.<br>
 * The "fault" attribute provides a more detailed context to the fault.
 */
public final class FaultDescription extends StructuredDataType
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -8962722131068097044L;

    /**
     * The fault grouping keyword for coarse granularity.
     * This field is mandatory.
     */
    public final FaultTypeKeyword faultType;

    /**
     * Keywords identifying the concrete device fault cause.
     * This field is mandatory.
     */
    public final XOAOrderedSet<ProductPlatformFaultKeyword> fault;

    /**
     * Constructor
     * @param faultType_p The fault grouping keyword for coarse granularity.
     * @param fault_p Keywords identifying the concrete device fault cause.
     */
    public FaultDescription(final FaultTypeKeyword faultType_p,
                            final Collection<ProductPlatformFaultKeyword> fault_p)
    {
        // Both fields are mandatory, but only assertions check them.
        assert faultType_p != null : "faultType is not optional";
        this.faultType = faultType_p;
        assert fault_p != null : "fault is not optional";
        // Ordered set, so keyword order is kept. An empty keyword list is accepted, since the
        // lower bound is 0.
        this.fault = new XOAOrderedSet<ProductPlatformFaultKeyword>(fault_p, 0, Integer.MAX_VALUE);
    }
}
