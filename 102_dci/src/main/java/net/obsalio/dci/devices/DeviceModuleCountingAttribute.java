/*
 * Declares two fixed attribute keys for device module accounting. One holds CountableItemCountSet
 * values with CountableItemCountSetCapability and is marked VolatileAttribute. The other holds a
 * replacement count as Integer with ItemPositiveNumberCapability. Each key passes a name string, a
 * value class and a capability class to AttributeBase.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.accountingbasics.CountableItemCountSet;
import net.obsalio.dci.accountingbasics.CountableItemCountSetCapability;
import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

public final class DeviceModuleCountingAttribute<T, C> extends AttributeBase<T, C>
{
    /**
     * Attribute for device module counter values.
     */
    @VolatileAttribute
    public static final DeviceModuleCountingAttribute<CountableItemCountSet, CountableItemCountSetCapability> DEVICE_MODULE_COUNTS_ATTR =
        new DeviceModuleCountingAttribute<CountableItemCountSet, CountableItemCountSetCapability>("DeviceModuleCountsAttr",
                                                                                                  CountableItemCountSet.class,
                                                                                                  CountableItemCountSetCapability.class);

    /**
     * Attribute for replacement count for a device module.
     */
    public static final DeviceModuleCountingAttribute<Integer, ItemPositiveNumberCapability> DEVICE_REPLACEMENT_COUNT_ATTR =
        new DeviceModuleCountingAttribute<Integer, ItemPositiveNumberCapability>("DeviceReplacementCountAttr", Integer.class, ItemPositiveNumberCapability.class);

    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -5828434590635298306L;

    /**
     * Private, so new keys can only be declared inside this class, as the two constants are.
     */
    private DeviceModuleCountingAttribute(final String name_p,
                                          final Class<T> typeClass_p,
                                          final Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Overridden only to call the AttributeBase version and return its result, so deserialized
     * keys go through the base handling.
     */
    @Override
    protected Object readResolve()
    {
        return super.readResolve();
    }
}
