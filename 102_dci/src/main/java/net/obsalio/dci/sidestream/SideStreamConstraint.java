/*
 * Typed key for side-stream constraint maps: a name with value class T and capability class C,
 * where the private constructor limits creation to this class.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.types.support.ValueTag;

public final class SideStreamConstraint<T, C> extends ValueTag<T, C> {

    private SideStreamConstraint(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    @Override protected Object readResolve() {
        return super.readResolve();
    }


    private static final long serialVersionUID = 541588495008086835L;

}
