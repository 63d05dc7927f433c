/*
 * Read-only set of DocTreeConnectorParameter tags without values, recording which parameters are
 * present; uncapture gives a DocTreeConnectorParameterValuesTagsCreator for editing.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class DocTreeConnectorParameterValuesTags extends ConnectorParameterValuesTags
{
    private static final long serialVersionUID = 5639880408459405239L;
    
    protected DocTreeConnectorParameterValuesTags(ValueTagSetBase other)
    {
        super(other);
    }

    /**
     * Accepts only connector parameter tags, so other kinds of ValueTag are rejected at compile
     * time.
     */
    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }
    
    /** {@inheritDoc} */
    @Override
    public abstract DocTreeConnectorParameterValuesTagsCreator uncapture();
}
