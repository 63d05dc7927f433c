/*
 * Wraps a captured map of connector parameter values so lookups are typed by side-stream parameter
 * tags. Each tag's first type argument T fixes the returned value type, and uncapture goes back to
 * the editable creator form.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.support.ValueMapBase;

public abstract
class SideStreamConnectorParameterValues
extends ConnectorParameterValues
{
    private static final long serialVersionUID = 8860704535978830133L;

    protected
    SideStreamConnectorParameterValues(final ValueMapBase other_p)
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

    @Override
    public abstract
    SideStreamConnectorParameterValuesCreator uncapture();
}
