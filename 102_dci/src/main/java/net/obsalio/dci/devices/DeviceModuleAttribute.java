/*
 * Typed attribute key for device modules, pairing a name with a value class T and a capability
 * class C; construction and deserialization are handed to AttributeBase.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributeBase;

public final class DeviceModuleAttribute<T, C> extends AttributeBase<T, C>
{
    /**
     * Version id for serialization
     */
    private final static long serialVersionUID = -9094169307732630033L;

    /**
     * Private, so only code inside this class can create these keys.
     */
    private DeviceModuleAttribute(final String name_p,
                                  final Class<T> typeClass_p,
                                  final Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    @Override
    protected Object readResolve()
    {
        return super.readResolve();
    }
}
