/*
 * Typed attribute key for the document building feature, pairing a value type T with a capability
 * type C; the private constructor lets only this class create instances.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Attributes of the document building feature.
 */
public final class DocumentBuildAttribute<T, C> extends AttributeBase<T, C> {

    private DocumentBuildAttribute(String name_p, Class<T> typeClass_p,
                                   Class<C> capabilityClass_p ) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Only delegates to AttributeBase, so deserialization resolves keys the way the base class
     * does.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    private static final long serialVersionUID = -7528065669127505375L;
}
