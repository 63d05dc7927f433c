package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * A device object attribute (counter, user identifier*, accounting object*, job**, ...).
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
public final class DeviceAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * Fixed serialization version; changing it breaks reading of previously serialized attributes.
     */
    private static final long serialVersionUID = -3349296512337424741L;

    /**
     * Private and never called in this class, so no instances of this attribute type can be
     * created from outside.
     */
    private DeviceAttribute(final String name_p,
                            final Class<T> typeClass_p,
                            final Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }


    /**
     * Delegates to the base; deserialization uses whatever object the base method returns.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
