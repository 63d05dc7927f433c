/*
 * Mirrors the parameter values class for capabilities: lookups use the same side-stream tags but
 * return the tag's second type argument C, and uncapture yields the capability creator.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public abstract
class SideStreamConnectorParameterValuesCapability
extends ConnectorParameterValuesCapability
{
    private static final long serialVersionUID = -6663394510013704259L;

    protected
    SideStreamConnectorParameterValuesCapability(final ValueSetMapBase other_p)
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

    @Override
    public abstract
    SideStreamConnectorParameterValuesCapabilityCreator uncapture();
}
