/*
 * Holds a set of side-stream parameter tags without values and can only answer containsTag.
 * uncapture gives a creator that can add or remove tags.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public abstract
class SideStreamConnectorParameterValuesTags
extends ConnectorParameterValuesTags
{
    private static final long serialVersionUID = 6244492776186082435L;

    protected
    SideStreamConnectorParameterValuesTags(final ValueTagSetBase other_p)
    {
        super(other_p);
    }

    /**
     * A typed wrapper over containsTagUnchecked, so only side-stream tags can be queried.
     */
    public <T, C> boolean containsTag(
      final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    @Override
    public abstract
    SideStreamConnectorParameterValuesTagsCreator uncapture();
}
