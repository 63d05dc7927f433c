/*
 * Typed tag naming a doc tree connector parameter, where T is the value type and C the capability
 * type; the parameter value, capability and tag-set classes in this package take it as their key.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.types.support.ValueTag;

public final class DocTreeConnectorParameter<T, C> extends ValueTag<T, C>
{
    private static final long serialVersionUID = -4224177822244770262L;
    
    /**
     * Private, so tags can only be created as constants inside this class.
     */
    private DocTreeConnectorParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /** {@inheritDoc} */
    @Override
    protected Object readResolve() { return super.readResolve(); }

}
