package net.obsalio.documentcreation.composing;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * The ComposeAttribute class is here to put the design of the ComposeAttribute in the IDE, to help with self-documentation.
 */
public final class ComposeAttribute <T,C> extends AttributeBase <T,C> {
    
    /**
     * The serialVersionUID has to stay fixed, because changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 8454146109231743980L;
    
    
    /**
     * The constructor is private, so the only instances are the ones this class creates for
     * itself.
     */
    private ComposeAttribute (String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        
        super (name_p, typeClass_p, capabilityClass_p);
    }
    
   
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object readResolve () {
        
        // Deserialization goes through the base readResolve. Removing this override would change
        // how a deserialized attribute is resolved.
        return super.readResolve ();
    }
}
