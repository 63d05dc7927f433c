package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.types.support.VolatileAttribute;

/**
 * A device consumable attribute.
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
public final class DeviceConsumableAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * See javadoc of {@link DeviceConsumableAttribute}.
     */
    @VolatileAttribute
public static final   DeviceConsumableAttribute<DeviceConsumableLevelSet, DeviceConsumableLevelSetCapability>
                                                DEVICE_CONSUMABLE_LEVEL_ATTR =
new DeviceConsumableAttribute<DeviceConsumableLevelSet, DeviceConsumableLevelSetCapability>(
"DeviceConsumableLevelAttr",DeviceConsumableLevelSet.class,DeviceConsumableLevelSetCapability.class);


    /**
     * Fixed serialization version; the attribute is serialized and resolved back through
     * readResolve.
     */
    private static final long serialVersionUID = 6439998085241424721L;

    /**
     * Private, so DEVICE_CONSUMABLE_LEVEL_ATTR is the only instance this class can have.
     */
    private DeviceConsumableAttribute(final String name_p,
                                      final Class<T> typeClass_p,
                                      final Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }


    /**
     * Delegates to the base so that deserialization resolves through it; the result replaces the
     * read object.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

}
