package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Mutable builder for the capability map; capture() produces the fixed form.
 */
public final class FaxSendParameterValuesCapabilityCreator extends DestinationJobletParameterValuesCapabilityCreator
{
    public FaxSendParameterValuesCapabilityCreator()
    {
    }

    FaxSendParameterValuesCapabilityCreator(ValueSetMapBase values_p)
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
     * Puts <code>capability</code> for parameter <code>tag</code> into <code>this</code>.
     * @throws ClassCastException if <code>capability</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(FaxSendParameter<T, C> tag, C capability)
    {
        // Typed signature guards the put; putUnsafe itself is left unchecked.
        super.putUnsafe(tag, capability);
    }

    /**
     * Removes capability of parameter <code>tag</code>
     * @return Removed capability of parameter <code>tag</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C remove(FaxSendParameter<T, C> tag)
    {
        return super.removeUnchecked(tag);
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

    /**
     * Puts <code>capability</code> for parameter <code>tag</code> into <code>this</code>.
     * @throws ClassCastException if <code>capability</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(FaxConnectionParameter<T, C> tag, C capability)
    {
        super.putUnsafe(tag, capability);
    }

    /**
     * Removes capability of parameter <code>tag</code>
     * @return Removed capability of parameter <code>tag</code>
     * @throws ClassCastException if capability of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C remove(FaxConnectionParameter<T, C> tag)
    {
        // Returns the removed capability, which is null if none was present.
        return super.removeUnchecked(tag);
    }
    /**
     * Puts all mapped capabilities in <code>values</code>
     * @throws ClassCastException if a capability is of incompatible class.
     */
    public void putAll(FaxSendParameterValuesCapability values)
    {
        // The incoming map is not checked per tag here, so a wrong class surfaces as
        // ClassCastException.
        super.putAllUnsafe(values);
    }

    @Override
    public FaxSendParameterValuesCapability capture()
    {
        // Each call makes a new fixed map; later puts do not change one already captured.
        return new FaxSendParameterValuesCapability(this);
    }

    private static final long serialVersionUID = -7364962497116068943L;
}
