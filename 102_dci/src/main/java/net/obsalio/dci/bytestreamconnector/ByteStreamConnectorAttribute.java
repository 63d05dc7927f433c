/*
 * Typed attribute key for byte-stream connectors, naming a value type T and a capability type C
 * passed to AttributeBase.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.attributebasics.AttributeBase;

public final class ByteStreamConnectorAttribute<T, C> extends AttributeBase<T, C> {
    private static final long serialVersionUID = -6168188920218682983L;

    /**
     * Private, so no outside code can construct one.
     */
    private ByteStreamConnectorAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
