/*
 * Deprecated attribute key type for sides, a typed name with value type T and capability type C
 * handed to AttributeBase. Its readResolve delegates to the base, so deserialization goes through
 * AttributeBase's resolution.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Simple attribute known within the Document Processing Target Type DocTreeSide.
 *
 * @deprecated
 */
@Deprecated
public final class SideStreamSideAttributes<T, C> extends AttributeBase<T, C> {

    @SuppressWarnings("unused")
    private SideStreamSideAttributes(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    @Override protected Object readResolve() {
        return super.readResolve();
    }


    private static final long serialVersionUID = -7693384610554894023L;

}
