/*
 * Abstract editable builder for byte-stream connector parameter capabilities: get, containsTag,
 * put and remove work on ByteStreamConnectorParameter tags using the tag's C type. Subclasses
 * implement capture to produce the matching ByteStreamConnectorParameterValuesCapability. Unlike
 * the constraint capability creator, this class offers no putAll.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class ByteStreamConnectorParameterValuesCapabilityCreator extends ConnectorParameterValuesCapabilityCreator {
    private static final long serialVersionUID = 6401505638721253333L;

    public ByteStreamConnectorParameterValuesCapabilityCreator() {
        super();
    }
    protected ByteStreamConnectorParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

	public <T, C> C get(ByteStreamConnectorParameter<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * The capability's type is tied to the tag's C parameter before the pair is passed to
     * putUnsafe.
     */
    public <T, C> void put(ByteStreamConnectorParameter<T, C> tag, C capability) {
        putUnsafe(tag, capability);
    }
    public <T,C> C remove(ByteStreamConnectorParameter<T,C> tag) {
        return removeUnchecked(tag);
    }

    @Override
	public abstract ByteStreamConnectorParameterValuesCapability capture();
}
