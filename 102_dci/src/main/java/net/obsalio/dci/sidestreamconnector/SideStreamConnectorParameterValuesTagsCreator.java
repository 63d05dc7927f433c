/*
 * An editable set of side-stream parameter tags. add and remove accept only
 * SideStreamConnectorParameter tags, and capture seals the set into a
 * SideStreamConnectorParameterValuesTags.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract
class SideStreamConnectorParameterValuesTagsCreator
extends ConnectorParameterValuesTagsCreator
{
    private static final long serialVersionUID = -6614961168482628404L;

    public
    SideStreamConnectorParameterValuesTagsCreator()
    {
    }

    protected
    SideStreamConnectorParameterValuesTagsCreator(
      final ValueTagSetBase other_p)
    {
        super(other_p);
    }

    public <T, C> boolean containsTag(
      final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Delegates to addUnsafe, so the typed parameter is the only check that the tag belongs to
     * side-stream connectors.
     */
    public <T, C> void add(final SideStreamConnectorParameter<T, C> tag_p)
    {
        super.addUnsafe(tag_p);
    }

    /**
     * Passes back the boolean that removeUnchecked reports for this tag.
     */
    public <T, C> boolean remove(
      final SideStreamConnectorParameter<T, C> tag_p)
    {
        return super.removeUnchecked(tag_p);
    }

    @Override
    public abstract SideStreamConnectorParameterValuesTags capture();
}
