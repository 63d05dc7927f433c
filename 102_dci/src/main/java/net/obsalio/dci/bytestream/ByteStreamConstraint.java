/*
 * Typed tag that keys byte-stream constraint maps, carrying a name, a value class T and a
 * capability class C.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.types.support.ValueTag;

/**
 * Definitions for {@link ByteStreamConstraintValues} tags.
 * 
 */
public final class ByteStreamConstraint<T, C> extends ValueTag<T,C> {
    private static final long serialVersionUID = 7020591782056516689L;

    /**
     * Private, so no code outside this class can construct a tag.
     */
    private ByteStreamConstraint(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
