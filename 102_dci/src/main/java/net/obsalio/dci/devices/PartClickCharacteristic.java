/*
 * Typed keys for the PartClickCharacteristic maps; each constant binds a name to its value class T
 * and capability class C, which fix the types the companion maps accept and return.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueTag;

/**
 * Identifies click characteristics that may apply to parts subject
 * to click accounting.
 * 
 **/
public final class PartClickCharacteristic<T, C> extends ValueTag<T, C> {

    /**
     * Requires a {@link PartDescriptionCapability}.
     * 
     **/
    public static final PartClickCharacteristic<PartDescription, PartDescriptionCapability> PART_CLICK_PART_CHAR = new PartClickCharacteristic<PartDescription, PartDescriptionCapability>("PartClickPartChar", PartDescription.class, PartDescriptionCapability.class);
    
    private static final long serialVersionUID = 7068447687792304443L;
    
    /**
     * Private, so the static constants are the only instances.
     */
    private PartClickCharacteristic(String name_p, Class<T> typeClass_p,
        Class<C> capabilityClass_p) {
    
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /**
     * Delegates the serialization hook to ValueTag unchanged.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
