package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Identifies a {@link FaxModemDev} accounting attribute.
 */
// GENERATED
public final class FaxModemDevAccountingAttribute<T, C> extends AttributeBase<T, C> {
    
    // GENERATED
    private static final long serialVersionUID =  1938253488073089441L;
    
    
    // --------------------------------------------------------------------------
    // LIFE CYCLE
    // --------------------------------------------------------------------------
    
    // GENERATED
    private FaxModemDevAccountingAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
       // The constructor is private, so the only instances are ones created inside this class, and
       // the name, value type and capability type are fixed per instance.
       super(name_p, typeClass_p, capabilityClass_p);
    }
    
    
    // GENERATED
    @Override
    protected Object readResolve() {
        // calls the super's readResolve generic method
        return super.readResolve();
    }
}
