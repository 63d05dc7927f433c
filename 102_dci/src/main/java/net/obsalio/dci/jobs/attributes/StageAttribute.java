/*
 * Typed attribute key for stages, pairing a name with value and capability classes through
 * AttributeBase. The private constructor limits creation to this class, and readResolve defers to
 * the base class.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Container for stage attributes.
 */
public final class StageAttribute<T,C> extends AttributeBase<T,C> {

    private static final long serialVersionUID = -4386929206406389279L;

    private StageAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    @Override
    protected Object readResolve(){
        return super.readResolve();
    }
}
