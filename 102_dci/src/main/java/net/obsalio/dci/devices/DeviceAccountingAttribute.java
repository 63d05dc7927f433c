package net.obsalio.dci.devices;

import net.obsalio.dci.accountingbasics.CountableItemCountSet;
import net.obsalio.dci.accountingbasics.CountableItemCountSetCapability;
import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Counts that track the usage of a {@link DeviceObject}.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of attribute type objects intended for designation and handling of
 * attribute based interfaces. Please note that since this is a framework specific class with no
 * equivalent in the WS-XOA specification, it is highly recommended that references to objects of
 * this type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set. It may be however necessary to
 * include objects of this type in FW API in implementations which are supposed to support the
 * feature set wherever it is claimed as supported (e.g. the CommonPrinterDevice interface would
 * have to include references to these objects).
 */
public final class DeviceAccountingAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * See javadoc of {@link DeviceAccountingAttribute}.
     */
    @VolatileAttribute
public static final   DeviceAccountingAttribute<CountableItemCountSet, CountableItemCountSetCapability>
                                                DEVICE_ACCOUNTING_COUNTS_ATTR =
new DeviceAccountingAttribute<CountableItemCountSet,CountableItemCountSetCapability>
("DeviceAccountingCountsAttr",CountableItemCountSet.class,CountableItemCountSetCapability.class);


    /**
     * Fixed serialization version; the attribute is serialized and later resolved back through
     * readResolve.
     */
    private static final long serialVersionUID = 7160971792854702995L;

    /**
     * Private, so DEVICE_ACCOUNTING_COUNTS_ATTR is the only instance this class can have.
     */
    private DeviceAccountingAttribute(final String name_p,
                                      final Class<T> typeClass_p,
                                      final Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }


    /**
     * Overridden only to delegate to the base; it keeps the hook declared on this class so
     * deserialization routes through it. Whatever the base returns becomes the deserialized
     * object.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

}
