package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Per-tag capability map for send and connection parameters, in its fixed form.
 */
public final class FaxSendParameterValuesCapability extends DestinationJobletParameterValuesCapability
{
    FaxSendParameterValuesCapability(ValueSetMapBase values_p)
    {
        super(values_p);
    }

    /**
     * Gets capability of parameter <code>tag</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C get(FaxSendParameter<T, C> tag)
    {
        // The cast to C holds only if the creator stored a capability of that type.
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
     @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxSendParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Gets capability of parameter <code>tag</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C get(FaxConnectionParameter<T, C> tag)
    {
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }


    @Override
    public FaxSendParameterValuesCapabilityCreator uncapture()
    {
        // Editable copy seeded from this map.
        return new FaxSendParameterValuesCapabilityCreator(this);
    }

    private static final long serialVersionUID = -7574080190764515981L;
}
