/*
 * Defines typed attribute keys for side-stream connectors. Each key pairs a name with a value
 * class and a capability class. Only this class can build keys, because its constructor is
 * private.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class SideStreamConnectorAttribute<T, C>
extends AttributeBase<T, C> {

    private static final long serialVersionUID = -1276289421579136489L;

    /**
     * Holds the total number of sides as an Integer, with a non-negative number capability, and
     * carries the VolatileAttribute marker.
     */
    @VolatileAttribute
    public static final SideStreamConnectorAttribute<Integer,
    ItemNonNegativeNumberCapability>
    SIDE_STREAM_CONNECTOR_TOTAL_SIDES_ATTR =
    new SideStreamConnectorAttribute<Integer,
    ItemNonNegativeNumberCapability>(
                                     "SideStreamConnectorTotalSidesAttr",
                                     Integer.class,
                                     ItemNonNegativeNumberCapability.
                                     class);

    /**
     * Private, so the static constants are the only instances, and any new key has to be added
     * here as a constant.
     */
    private SideStreamConnectorAttribute(
                                         final String name_p,
                                         final Class<T> typeClass_p,
                                         final Class<C> capabilityClass_p
                                         )
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Keeps the serialization hook declared in this class while leaving the choice of the resolved
     * instance to AttributeBase.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

}
