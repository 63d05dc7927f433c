package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Attribute type for attributes of {@link WasteReceptacle}.
 * 
 */
public final class WasteReceptacleAttribute<T, C> extends AttributeBase<T, C> {
    
    private static final long serialVersionUID = 1160749043477916369L;
    
    /**
     * Creates an attribute with the given name, value type and capability type.
     */
    private WasteReceptacleAttribute(
        final String name_p,
        final Class<T> typeClass_p,
        final Class<C> capabilityClass_p
    ) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /**
     * Delegates to AttributeBase so deserialization goes through the base class's instance
     * resolution.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
