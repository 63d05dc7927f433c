/*
 * Mutable builder for connector capability maps; put and remove edit entries keyed by
 * CommonConnectorParameter, and capture, supplied by a subclass, turns the result into a
 * ConnectorParameterValuesCapability.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public abstract class ConnectorParameterValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -8131201924268160509L;

    public ConnectorParameterValuesCapabilityCreator() {
    }

    protected ConnectorParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(CommonConnectorParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The C parameter makes the compiler match the value to the tag's capability type before the
     * unchecked superclass put stores it.
     */
    public <T,C> void put(CommonConnectorParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> C remove(CommonConnectorParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValuesCapability capture();

}
