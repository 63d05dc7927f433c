/*
 * Abstract capability map for byte-stream connector parameters, backed by a ValueSetMapBase: get
 * returns each ByteStreamConnectorParameter tag's C capability type. Subclasses must implement
 * uncapture, which returns a ByteStreamConnectorParameterValuesCapabilityCreator.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class ByteStreamConnectorParameterValuesCapability extends ConnectorParameterValuesCapability {
    private static final long serialVersionUID = -8164938799341105518L;

    /**
     * Protected, so a subclass can build its instance from an existing ValueSetMapBase.
     */
    protected ByteStreamConnectorParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> C get(ByteStreamConnectorParameter<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConnectorParameter<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
	public abstract ByteStreamConnectorParameterValuesCapabilityCreator uncapture();
}
