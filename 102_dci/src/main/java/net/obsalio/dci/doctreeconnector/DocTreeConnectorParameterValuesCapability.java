/*
 * Capability counterpart of the connector parameter values, built on a ValueSetMap base. Entries
 * use the same DocTreeConnectorParameter tags but carry each tag's C type instead of T, and
 * subclasses turn this back into an editable creator through uncapture.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class DocTreeConnectorParameterValuesCapability extends ConnectorParameterValuesCapability
{
    private static final long serialVersionUID = 3248328591416944291L;
    
    protected DocTreeConnectorParameterValuesCapability(ValueSetMapBase other)
    {
        super(other);
    }

    /**
     * Returns C, not T: the capability side stores the second type parameter of each tag.
     */
    public <T, C> C get(DocTreeConnectorParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConnectorParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /** {@inheritDoc} */
    @Override
    public abstract DocTreeConnectorParameterValuesCapabilityCreator uncapture();
}
