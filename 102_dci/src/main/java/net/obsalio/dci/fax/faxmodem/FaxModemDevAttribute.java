package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Identifies a {@link FaxModemDev} attribute.
 */
// GENERATED
public final class FaxModemDevAttribute<T, C> extends AttributeBase<T, C> {
    
    // GENERATED
    private static final long serialVersionUID =  7115798338723443043L;
    
    
    // --------------------------------------------------------------------------
    // LIFE CYCLE
    // --------------------------------------------------------------------------
    
    // GENERATED
    private FaxModemDevAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
       // The constructor is private, so the only instances are ones created inside this class; the
       // name passed to the base class is what identifies the attribute.
       super(name_p, typeClass_p, capabilityClass_p);
    }
    
    
    // GENERATED
    @Override
    protected Object readResolve() {
        // calls the super's readResolve generic method
        return super.readResolve();
    }
}
