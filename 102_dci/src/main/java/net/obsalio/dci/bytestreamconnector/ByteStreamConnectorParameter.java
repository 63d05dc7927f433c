/*
 * Typed tag that keys byte-stream connector parameter maps, pairing a name with a value class T
 * and a capability class C.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.types.support.ValueTag;

/**
 * Definitions for {@link ByteStreamConnectorParameterValues} tags.
 * 
 */
public final class ByteStreamConnectorParameter<T, C> extends ValueTag<T,C> {
    private static final long serialVersionUID = 3568400482192846873L;

    /**
     * Private, so no code outside this class can make a tag.
     */
    private ByteStreamConnectorParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
