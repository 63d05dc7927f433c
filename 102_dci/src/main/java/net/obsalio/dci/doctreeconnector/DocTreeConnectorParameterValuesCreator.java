/*
 * Editable builder for connector parameter values. Entries are added and dropped through put and
 * remove, each typed by the tag's T parameter, and capture, which subclasses must implement,
 * yields a DocTreeConnectorParameterValues. The public constructor starts empty; the protected one
 * starts from a value map passed to the superclass.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Creator for DocTreeConnector parameter values
 */
public abstract class DocTreeConnectorParameterValuesCreator extends ConnectorParameterValuesCreator
{
    private static final long serialVersionUID = -5008487608240704871L;

    public DocTreeConnectorParameterValuesCreator()
    {
        super();
    }

    protected DocTreeConnectorParameterValuesCreator(ValueMapBase other)
    {
        super(other);
    }

    public <T, C> T get(DocTreeConnectorParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Takes T here, unlike the capability creator's put, which takes C; handing a capability-side
     * value to this method for the same tag fails to compile.
     */
    public <T, C> void put(DocTreeConnectorParameter<T, C> tag, T value)
    {
        super.putUnsafe(tag, value);
    }

    /**
     * The removed entry comes back typed by the tag's T parameter.
     */
    public <T, C> T remove(DocTreeConnectorParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    @Override
    public abstract DocTreeConnectorParameterValues capture();
}
