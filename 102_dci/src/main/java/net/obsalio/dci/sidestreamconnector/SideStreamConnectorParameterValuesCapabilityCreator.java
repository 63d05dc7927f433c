/*
 * Builds a capability map step by step with put, remove, get and containsTag, all typed on the
 * tag's C, each forwarding to the base class's untyped methods. When filling is done, capture
 * turns the result into a SideStreamConnectorParameterValuesCapability, whose uncapture returns to
 * this creator type.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract
class SideStreamConnectorParameterValuesCapabilityCreator
extends ConnectorParameterValuesCapabilityCreator
{
    private static final long serialVersionUID = 4423196399959438022L;

    public
    SideStreamConnectorParameterValuesCapabilityCreator()
    {
    }

    protected
    SideStreamConnectorParameterValuesCapabilityCreator(
      final ValueSetMapBase other_p)
    {
        super(other_p);
    }

    @SuppressWarnings("unchecked")
    public <T, C> C get(final SideStreamConnectorParameter<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(
      final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Typing value_p as the tag's C lets the compiler match stored values to the casts that get
     * and remove later apply.
     */
    public <T, C> void put(final SideStreamConnectorParameter<T, C> tag_p,
     final C value_p) {
        super.putUnsafe(tag_p, value_p);
    }

    @SuppressWarnings("unchecked")
    public <T, C> C remove(
      final SideStreamConnectorParameter<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    @Override
    public abstract
    SideStreamConnectorParameterValuesCapability capture();
}
