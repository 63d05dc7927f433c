/*
 * Read side of the connector parameter values, keyed by DocTreeConnectorParameter tags whose T
 * type parameter fixes each value's type. Only lookups are exposed here; concrete subclasses must
 * implement uncapture to hand back the matching creator for edits.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 *  DocTreeConnectorParameter values
 */
public abstract class DocTreeConnectorParameterValues extends ConnectorParameterValues
{
    private static final long serialVersionUID = 8933222245104207135L;
    
    protected DocTreeConnectorParameterValues(ValueMapBase other)
    {
        super(other);
    }

    /**
     * The tag's T parameter sets the return type, so callers get a typed value while the lookup
     * itself goes through the superclass's unchecked accessor.
     */
    public <T, C> T get(DocTreeConnectorParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /** {@inheritDoc} */
    @Override
    public abstract DocTreeConnectorParameterValuesCreator uncapture();
}
