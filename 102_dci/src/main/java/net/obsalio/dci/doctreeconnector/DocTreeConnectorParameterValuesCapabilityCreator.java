/*
 * Editable builder for connector parameter capabilities. Callers add and drop entries through put
 * and remove, each typed by the tag's C parameter, then call capture, which subclasses must
 * implement, to get a DocTreeConnectorParameterValuesCapability. The public constructor starts
 * empty; the protected one starts from a set map passed to the superclass.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class DocTreeConnectorParameterValuesCapabilityCreator extends ConnectorParameterValuesCapabilityCreator
{
    private static final long serialVersionUID = -5334728168153113449L;

    public DocTreeConnectorParameterValuesCapabilityCreator()
    {
        super();
    }

    protected DocTreeConnectorParameterValuesCapabilityCreator(ValueSetMapBase other)
    {
        super(other);
    }

    public <T, C> C get(DocTreeConnectorParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The value parameter is typed C, so a value that does not match the tag is rejected at
     * compile time before the superclass's unsafe put runs.
     */
    public <T, C> void put(DocTreeConnectorParameter<T, C> tag, C value)
    {
        super.putUnsafe(tag, value);
    }

    /**
     * The removed entry comes back typed by the tag's C parameter.
     */
    public <T, C> C remove(DocTreeConnectorParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
    }
    
    @Override
    public abstract DocTreeConnectorParameterValuesCapability capture();
}
