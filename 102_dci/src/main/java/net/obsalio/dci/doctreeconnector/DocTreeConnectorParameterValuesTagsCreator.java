/*
 * Editable builder for a set of connector parameter tags; add and remove change membership, and
 * capture yields the read-only DocTreeConnectorParameterValuesTags.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class DocTreeConnectorParameterValuesTagsCreator extends ConnectorParameterValuesTagsCreator
{
    private static final long serialVersionUID = -3920422420276730202L;
        
    public DocTreeConnectorParameterValuesTagsCreator()
    {
        super();
    }

    protected DocTreeConnectorParameterValuesTagsCreator(ValueTagSetBase other)
    {
        super(other);
    }

    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Typing the argument as DocTreeConnectorParameter keeps tags of other kinds out of the set
     * before the unsafe base add.
     */
    public <T, C> void add(DocTreeConnectorParameter<T, C> tag)
    {
        super.addUnsafe(tag);
    }
    
    /**
     * Returns the base's result for the removal.
     */
    public <T, C> boolean remove(DocTreeConnectorParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    /** {@inheritDoc} */
    @Override
    public abstract DocTreeConnectorParameterValuesTags capture();
}
