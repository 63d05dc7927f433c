/*
 * Builds a values map step by step, keyed by side-stream tags typed on T: put and remove edit it,
 * get and containsTag read it, and capture produces the SideStreamConnectorParameterValues whose
 * uncapture returns to this creator type.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

public abstract
class SideStreamConnectorParameterValuesCreator
extends ConnectorParameterValuesCreator
{
    private static final long serialVersionUID = -2007420811770061883L;

    public
    SideStreamConnectorParameterValuesCreator()
    {
    }

    protected
    SideStreamConnectorParameterValuesCreator(final ValueMapBase other_p)
    {
        super(other_p);
    }

    @SuppressWarnings("unchecked")
    public <T, C> T get(final SideStreamConnectorParameter<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }

    public <T, C> boolean containsTag(
      final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    public <T, C> void put(final SideStreamConnectorParameter<T, C> tag_p,
     final T value_p) {
        super.putUnsafe(tag_p, value_p);
    }

    @SuppressWarnings("unchecked")
    public <T, C> T remove(final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.removeUnchecked(tag_p);
    }

    @Override
    public abstract SideStreamConnectorParameterValues capture();

}
