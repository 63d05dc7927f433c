package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * Immutable parameter map keyed by FaxSendParameter and FaxConnectionParameter tags; use
 * uncapture() to get an editable copy.
 */
public final class FaxSendParameterValues extends DestinationJobletParameterValues
{
    /**
     * Package-private; instances come from FaxSendParameterValuesCreator.capture().
     */
    FaxSendParameterValues(ValueMapBase values_p)
    {
        super(values_p);
    }

    /**
     * Gets value of parameter <code>tag</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(FaxSendParameter<T, C> tag)
    {
        // The unchecked cast is sound only if the stored value matches T; the puts in the creator
        // are typed to keep it so.
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxSendParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Gets value of parameter <code>tag</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> T get(FaxConnectionParameter<T, C> tag)
    {
        // Connection parameters share the same map as send parameters.
        return super.getUnchecked(tag);
    }

    /**
     * Answers if <code>tag</code> is contained in <code>this</code>
     * @throws ClassCastException if value of <code>tag</code> is of incompatible class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag)
    {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public FaxSendParameterValuesCreator uncapture()
    {
        // Returns a new creator seeded with these values; this object is left unchanged.
        return new FaxSendParameterValuesCreator(this);
    }

    private static final long serialVersionUID = 7377822449648433950L;
}
